// Stand-in for a Google Play services' cast list of items.
package com.google.android.gms.internal.cast;

import java.util.ArrayList;

public class e3_2 extends ArrayList<Object> {
}
