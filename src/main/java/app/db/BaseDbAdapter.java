package app.db;

/**
 * Base of the adapters that keep records of one kind in the app's database.
 */
public abstract class BaseDbAdapter {
    /**
     * Which records the adapter keeps (as its subclass passes it).
     */
    public final int kind;

    protected BaseDbAdapter(int kind) {
        this.kind = kind;
    }
}
