/*
 * Observes one LiveData and, on each change, sets target to mapper(newValue, source's current
 * value). ReverseCombinedObserver does the same with the arguments in the opposite order, so one
 * MediatorLiveData can combine two sources.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

public final class CombinedObserver<T> implements Observer<T> {
	
	public CombinedObserver(MediatorLiveData target, Function2 mapper, LiveData source) {
		this.target = target;
		this.mapper = mapper;
		this.source = source;
	}
	
	@Override
	public final void onChanged(T args) {
		// source.getValue() is null until source has a value, so the mapper can receive null as
		// its second argument.
		target.setValue(mapper.invoke(args, source.getValue()));
	}
	
	public final MediatorLiveData target;
	public final Function2 mapper;
	public final LiveData source;
}
