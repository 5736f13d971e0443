// Stands in for OkHttp's okhttp3.logging.HttpLoggingInterceptor under its obfuscated name; only its Logger (b_2, log is a) is used.
package cp;

import okhttp3.logging.HttpLoggingInterceptor;

public final class a_2 {

    private a_2() {
    }

    /** HttpLoggingInterceptor.Logger. */
    public interface b_2 extends HttpLoggingInterceptor.Logger {

        /** log. */
        void a(String message);

        @Override
        default void log(String message) {
            a(message);
        }
    }
}
