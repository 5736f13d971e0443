package app.livedata;

import app.access.Resource;
import app.content.AppUtilsKt;

import functions.BitmapCallback;

import lambdas.BaseLambda;

/**
 * Stateless predicate that reports whether a Resource has a result; BaseLambda(1) marks it as
 * taking one argument.
 */
public final class ItemTransform extends BaseLambda implements BitmapCallback {
	public static final ItemTransform INSTANCE = new ItemTransform();
	
	@Override
	public Object invoke(Object value) {
		Resource it = (Resource)value;
		return AppUtilsKt.hasResult(it);
	}
	
	public ItemTransform() {
		super(1);
	}
}
