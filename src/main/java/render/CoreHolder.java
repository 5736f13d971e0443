/*
 * Holder that keeps a Core, passing 3 to BaseHolder.
 */
package render;

import d8.d_2.Core;

import holders.BaseHolder;

public final class CoreHolder extends BaseHolder {
	public final Core core;

	public CoreHolder(Core core) {
		super(3);
		this.core = core;
	}
}
