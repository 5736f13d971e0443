// Stand-in for a Google Play services' cast API feature whose use is reported; it carries its number.
package com.google.android.gms.internal.cast;

public final class n1_2 {
    private final int number;

    public n1_2(int number) {
        this.number = number;
    }

    public int zzfw() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof n1_2 && ((n1_2) o).number == number;
    }

    @Override
    public int hashCode() {
        return number;
    }
}
