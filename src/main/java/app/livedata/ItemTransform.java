package app.livedata;

import app.access.Resource;
import app.content.AppUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Stateless predicate that reports whether a Resource has a result; Lambda(1) marks it as
 * taking one argument.
 */
public final class ItemTransform extends Lambda implements Function1 {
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
