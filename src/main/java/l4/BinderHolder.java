package l4;

/**
 * Holds the binder that currently drives a view model's views; null while none is attached.
 */
public class BinderHolder {
    public Object binder;

    public void set(Object binder) {
        this.binder = binder;
    }
}
