// Stands in for the shrunk string-building helper (under the Facebook SDK's package) that Kotlin's string templates compile to.
package com.facebook.appevents.internal;

public final class a_2 {

    private a_2() {
    }

    /** Appends text and then the closing character to builder, and returns the whole text. */
    public static String a(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
