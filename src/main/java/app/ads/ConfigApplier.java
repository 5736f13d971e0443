/*
 * Hands the placement map that ConfigLoader emits to the manager's cache through b; any other
 * value type fails the cast.
 */
package app.ads;

import java.util.Map;

import io.reactivex.functions.Consumer;

public final class ConfigApplier<T> implements Consumer {

	public final AdManager adManager;

	public ConfigApplier(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void accept(Object value) {
		this.adManager.cache.b((Map)value);
	}
}
