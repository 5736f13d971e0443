package app.network;

import android.content.Context;
import android.util.Log;

import app.info.AppEnvironment;
import app.info.GeneralAppInfo;
import app.network.request.Request;

import kotlin.jvm.internal.Intrinsics;

import device.SystemServices;

import http.HttpClient;

import checks.Checks;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.logging.HttpLoggingInterceptor;

import operators.CallableValue;

import reactive.AsyncValue;

import security.SecurityProviderInstaller;

import support.ContextSupport;

import io.reactivex.schedulers.Schedulers;

/**
 * Owns the shared HTTP client and the device and app details that every SOAP request sends.
 */
public final class SoapClient {
    public final HttpClient httpClient;
    public final ServerSettings serviceMapper;
    public final GeneralAppInfo generalInfo;
    public final String pushId;
    public final Locale locale;
    public final String packageName;
    public final AppEnvironment settings;
    public final SystemServices systemServices;

    public static AsyncValue createRequest$default(
            SoapClient client,
            Request ticketRequest,
            String str,
            long timeoutMillis,
            int i)
    {
        // Bit 4 of the mask means the timeout was not given, so the default of 30000 ms is used.
        if ((i & 4) != 0) {
            timeoutMillis = 30000;
        }
        SoapClient client2 = client;
        Request ticketRequest2 = ticketRequest;
        long timeoutMillis2 = timeoutMillis;
        Objects.requireNonNull(client2);
        // A null URL makes the request resolve its server from the activation or the settings.
        SoapRequest soapRequest = new SoapRequest<>(
                client2, ticketRequest2, str, timeoutMillis2);
        // The request runs on the background pool.
        return new CallableValue<>(soapRequest, 1)
                .runOn(Schedulers.io());
    }

    /**
     * The request run on the background pool against url, or the server the request resolves when
     * url is null, waiting at most timeoutMillis.
     */
    public static AsyncValue createRequest(SoapClient client, Request ticketRequest, String url, long timeoutMillis) {
        return new CallableValue<>(new SoapRequest<>(client, ticketRequest, url, timeoutMillis), 1)
                .runOn(Schedulers.io());
    }

    /** The same with the resolved server and the default timeout. */
    public static AsyncValue<app.network.request.Response> createRequest(SoapClient client, Request ticketRequest) {
        return createRequest$default(client, ticketRequest, null, 0L, 6);
    }

    /** The same where mask marks the arguments left to their defaults (4: the timeout). */
    public static AsyncValue createRequest(SoapClient client, Request ticketRequest, String url, long timeoutMillis, int mask) {
        return createRequest$default(client, ticketRequest, url, timeoutMillis, mask);
    }

    /** The same request under the name the purchase screens call it by. */
    public static AsyncValue execute(SoapClient client, Request ticketRequest, String url, long timeoutMillis, int mask) {
        return createRequest$default(client, ticketRequest, url, timeoutMillis, mask);
    }

    public final HttpLoggingInterceptor.Logger logSource;
    public SoapClient(
            Context context,
            AppEnvironment appEnvironment,
            SystemServices systemServices,
            ServerSettings serverSettings,
            GeneralAppInfo generalInfo,
            String str,
            Locale locale,
            String packageName,
            HttpLoggingInterceptor.Logger logSource
    ) {
        Intrinsics.checkNotNullParameter(serverSettings, "serviceMapper");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        Intrinsics.checkNotNullParameter(str, "pushId");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.settings = appEnvironment;
        this.systemServices = systemServices;
        this.serviceMapper = serverSettings;
        this.generalInfo = generalInfo;
        this.pushId = str;
        this.locale = locale;
        this.packageName = packageName;
        this.logSource = logSource;
        ContextSupport.prepare(context);
        HttpClient.Builder builder = new HttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // Connect, read and write are each limited to 30 seconds for every request from this
        // client.
        builder.connectTimeoutMillis = Checks.checkDuration(
                "timeout",
                30000,
                unit);
        builder.readTimeoutMillis = Checks.checkDuration(
                "timeout",
                30000,
                unit);
        builder.writeTimeoutMillis = Checks.checkDuration(
                "timeout",
                30000,
                unit);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logSource);
        // BASIC level logs only the request and response lines, so the bodies, with their
        // authentication block, stay out of the sink.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        Intrinsics.checkNotNullParameter(level, "level");
        httpLoggingInterceptor.setLevel(level);
        builder.interceptors.add(httpLoggingInterceptor);

        this.httpClient = new HttpClient(builder);

        // Install an updated security provider when TLS is not available
        try {
            // Provider installation is attempted only if TLS is missing. A failed install is
            // logged and the client is still usable.
            SSLContext.getInstance("TLS");
            return;
        } catch (NoSuchAlgorithmException e) {
            try {
                SecurityProviderInstaller.install(context);
                return;
            } catch (Exception e2) {
                Log.w("ProviderInstaller", e2);
                return;
            }
        }
    }

    /** The tag helper in the form the Java callers use (SoapClient.Companion.tag(companion, ...)). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Wraps content in an element named tag; content goes in as is, with no escaping. */
        public static String tag(Companion companion, String tag, String content) {
            return "<" + tag + ">" + content + "</" + tag + ">";
        }
    }
}
