// Stand-in for Google Play services' client base: holds the bound service interface that D() hands out.
package com.google.android.gms.common.internal;

public abstract class b_2 {
    /** The bound service interface, or null while not connected. */
    protected volatile Object service;

    /** The bound service interface; fails when the client is not connected. */
    public Object D() {
        Object current = service;
        if (current == null) {
            throw new IllegalStateException("The client is not connected to its service.");
        }
        return current;
    }
}
