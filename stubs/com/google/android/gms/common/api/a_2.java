// Stand-in for Google Play services' API descriptor: the API's name; O is the type of its options.
package com.google.android.gms.common.api;

public class a_2<O> {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
