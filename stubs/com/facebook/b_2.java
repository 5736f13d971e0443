// Stands in for the shrunk helper (under the Facebook SDK's package) that Kotlin's String.format(format, *args) compiles to.
package com.facebook;

import java.util.Arrays;

public final class b_2 {

    private b_2() {
    }

    /**
     * Formats the first count arguments into the format string (default locale); message names the
     * expression for the not-null check of the result.
     */
    public static String a(Object[] args, int count, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, count));
        if (result == null) {
            throw new NullPointerException(message);
        }
        return result;
    }
}
