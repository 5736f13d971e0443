// Stands in for a Firebase data transport store callback (work handed to the store) under its decompiled name.
package app.store;

public interface StoreCallback {
}
