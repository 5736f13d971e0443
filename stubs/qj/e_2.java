// Stands in for the Twitter Kit's OkHttpClientHelper under its obfuscated name (the certificate pinner is a()); no pins are kept in this build.
package qj;

import okhttp3.CertificatePinner;

public final class e_2 {

    private e_2() {
    }

    /** The certificate pinner for Twitter's hosts. */
    public static CertificatePinner a() {
        return CertificatePinner.DEFAULT;
    }
}
