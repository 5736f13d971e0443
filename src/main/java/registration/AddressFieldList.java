/*
 * A list of string pairs that starts with the single pair only-address = 1, whatever field map is
 * passed.
 */
package registration;

import android.util.Pair;

import java.util.ArrayList;

public class AddressFieldList extends ArrayList<Pair<String, String>> {
    public AddressFieldList(FieldMap map) {
        add(new Pair<>("only-address", "1"));
    }
}
