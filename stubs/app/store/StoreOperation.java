// Stands in for a Firebase data transport store operation under its decompiled name: work run inside the store's guard.
package app.store;

public interface StoreOperation {
    Object perform();
}
