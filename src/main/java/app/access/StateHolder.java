package app.access;

/**
 * A mutable holder for one boolean flag, false until set, with no logic of its own.
 */
public class StateHolder {
	public boolean enabled;
}
