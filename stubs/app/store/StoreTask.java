// Stands in for a Firebase data transport store task under its decompiled name: work run inside the store's guard.
package app.store;

public interface StoreTask {
    Object execute();
}
