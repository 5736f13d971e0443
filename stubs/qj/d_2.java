// Stands in for the Twitter Kit's OAuth1aInterceptor under its obfuscated name: signs each request with the session's token (OAuth 1.0a, HMAC-SHA1).
package qj;

import android.util.Base64;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import nj.g_2;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class d_2 implements Interceptor {

    public final g_2 session;
    public final TwitterAuthConfig authConfig;
    private final SecureRandom random = new SecureRandom();

    public d_2(g_2 session, TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().header("Authorization", authorization(request)).build());
    }

    private String authorization(Request request) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("oauth_consumer_key", authConfig.getConsumerKey());
        params.put("oauth_nonce", Long.toHexString(random.nextLong()));
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("oauth_token", session.token);
        params.put("oauth_version", "1.0");
        TreeMap<String, String> signed = new TreeMap<>(params);
        HttpUrl url = request.url();
        // Only the URL's query parameters go into the signature here. The Twitter Kit interceptor
        // also signs the fields of a form-encoded POST body, so a POST with form fields is signed
        // differently by this stub.
        for (int i = 0; i < url.querySize(); i++) {
            signed.put(url.queryParameterName(i), url.queryParameterValue(i) == null ? "" : url.queryParameterValue(i));
        }
        StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (paramString.length() > 0) {
                paramString.append('&');
            }
            paramString.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        String baseUrl = url.newBuilder().query(null).build().toString();
        String base = request.method() + '&' + encode(baseUrl) + '&' + encode(paramString.toString());
        String key = encode(authConfig.getConsumerSecret()) + '&' + encode(session.secret);
        params.put("oauth_signature", sign(key, base));
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (header.length() > 6) {
                header.append(", ");
            }
            header.append(encode(entry.getKey())).append("=\"").append(encode(entry.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String key, String base) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8")
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
