/*
 * RxJava consumer that casts each item to Resource and filters it. When predicate returns true, it
 * calls onMatch and then adds the Disposable in state.value to the CompositeDisposable; other
 * items are dropped.
 */
package app.livedata;

import app.access.Holder;
import app.access.Resource;

import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

public final class FilteredConsumer<T> implements Consumer {
	
	public FilteredConsumer(Function1 predicate, Function1 onMatch, CompositeDisposable handler, Holder state) {
		this.predicate = predicate;
		this.onMatch = onMatch;
		this.handler = handler;
		this.state = state;
	}
	
	@Override
	public void accept(Object value) {
		Resource it = (Resource)value;
		CompositeDisposable disposables;
		// The predicate must return a Boolean, or the cast fails.
		if (((Boolean)this.predicate.invoke(it)).booleanValue()) {
			this.onMatch.invoke(it);
			disposables = this.handler;
			Holder holder = this.state;
			// The holder is read when an item arrives, not at construction, so it can be filled
			// after subscribing.
			Disposable disposable = (Disposable)holder.value;
			disposables.add(disposable);
		}
	}
	
	public final Function1 predicate;
	public final Function1 onMatch;
	public final CompositeDisposable handler;
	public final Holder state;
}
