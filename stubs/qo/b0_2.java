// Stands in for OkHttp's okhttp3.OkHttpClient under its obfuscated name (its Builder is a_2: b sets the certificate pinner, c holds the interceptors); hands on to it.
package qo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class b0_2 extends OkHttpClient {

    public b0_2(a_2 builder) {
        super(builder.build());
    }

    public static final class a_2 {

        /** Interceptors, in order. */
        public final List<Interceptor> c = new ArrayList<>();
        private CertificatePinner certificatePinner = CertificatePinner.DEFAULT;

        /** certificatePinner. */
        public a_2 b(CertificatePinner pinner) {
            this.certificatePinner = pinner;
            return this;
        }

        OkHttpClient.Builder build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().certificatePinner(certificatePinner);
            for (Interceptor interceptor : c) {
                builder.addInterceptor(interceptor);
            }
            return builder;
        }
    }
}
