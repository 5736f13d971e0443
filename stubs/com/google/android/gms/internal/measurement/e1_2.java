// Stand-in for Google Play services' measurement message extension registry; the messages here have no extensions.
package com.google.android.gms.internal.measurement;

public final class e1_2 {
}
