package app.db;

/**
 * Base of the table adapters: they query through the shared database helpers.
 */
public class BaseDbAdapter extends Database {
    public final int kind;

    protected BaseDbAdapter(int kind) {
        this.kind = kind;
    }
}
