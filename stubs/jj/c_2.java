// Stands in for Moshi's com.squareup.moshi.internal.Util under its obfuscated name (unexpectedNull is n, missingProperty is g); hands on to it.
package jj;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;

public final class c_2 {

    private c_2() {
    }

    /** unexpectedNull: a property that must not be null was null. */
    public static JsonDataException n(String propertyName, String jsonName, JsonReader reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader);
    }

    /** missingProperty: a required property was absent. */
    public static JsonDataException g(String propertyName, String jsonName, JsonReader reader) {
        return Util.missingProperty(propertyName, jsonName, reader);
    }
}
