// Stands in for OkHttp's okhttp3.logging.HttpLoggingInterceptor under the name SoapClient uses (level is a field there); hands on to the real one.
package logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RequestLogInterceptor implements Interceptor {

    /** HttpLoggingInterceptor.Logger. */
    public interface LogSink extends HttpLoggingInterceptor.Logger {
    }

    /** HttpLoggingInterceptor.Level. */
    public enum Level {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BASIC(HttpLoggingInterceptor.Level.BASIC),
        HEADERS(HttpLoggingInterceptor.Level.HEADERS),
        BODY(HttpLoggingInterceptor.Level.BODY);

        public final HttpLoggingInterceptor.Level real;

        Level(HttpLoggingInterceptor.Level real) {
            this.real = real;
        }
    }

    public final HttpLoggingInterceptor delegate;
    public volatile Level level = Level.NONE;

    public RequestLogInterceptor(LogSink sink) {
        delegate = new HttpLoggingInterceptor(sink);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        delegate.setLevel(level.real);
        return delegate.intercept(chain);
    }
}
