// Stands in for OkHttp's okhttp3.logging.HttpLoggingInterceptor under its obfuscated name; only its Logger (b_2, log is a) is used.
package cp;

import logging.RequestLogInterceptor;

public final class a_2 {

    private a_2() {
    }

    /** HttpLoggingInterceptor.Logger (through RequestLogInterceptor.LogSink, the name SoapClient takes it by). */
    public interface b_2 extends RequestLogInterceptor.LogSink {

        /** log. */
        void a(String message);

        @Override
        default void log(String message) {
            a(message);
        }
    }
}
