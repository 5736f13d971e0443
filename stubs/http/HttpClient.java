// Stands in for OkHttp's OkHttpClient under the name the code uses: the builder's timeouts and interceptors make a real OkHttpClient, and calls run on it.
package http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient client;

    public HttpClient(Builder builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            real.addInterceptor(interceptor);
        }
        this.client = real.build();
    }

    public Call newCall(HttpRequest request) {
        return new Call(client.newCall(request.request));
    }

    public static class Builder {
        public long connectTimeoutMillis = 10000;
        public long readTimeoutMillis = 10000;
        public long writeTimeoutMillis = 10000;
        public final List<Interceptor> interceptors = new ArrayList<>();
    }

    /** One request, ready to run. */
    public static final class Call {
        public final okhttp3.Call call;

        public Call(okhttp3.Call call) {
            this.call = call;
        }

        /** Runs the request on this thread. */
        public HttpResponse execute() throws IOException {
            return new HttpResponse(call.execute());
        }
    }
}
