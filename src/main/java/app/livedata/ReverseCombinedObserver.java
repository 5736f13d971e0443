/*
 * Mirror of CombinedObserver: on each change it sets target to mapper(source's current value,
 * newValue), putting the observed value second.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

public final class ReverseCombinedObserver<T> implements Observer<Object> {
	
	public ReverseCombinedObserver(LiveData source, MediatorLiveData target, Function2 mapper) {
		this.source = source;
		this.target = target;
		this.mapper = mapper;
	}
	
	@Override
	public final void onChanged(Object args) {
		// The first argument is null until source has a value.
		target.setValue(mapper.invoke(source.getValue(), args));
	}
	
	public final LiveData source;
	public final MediatorLiveData target;
	public final Function2 mapper;
}
