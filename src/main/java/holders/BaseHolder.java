package holders;

/**
 * Base of the small objects that hold one shared instance for its users.
 */
public abstract class BaseHolder {
    /**
     * What the holder holds (as its subclass passes it).
     */
    public final int kind;

    protected BaseHolder(int kind) {
        this.kind = kind;
    }
}
