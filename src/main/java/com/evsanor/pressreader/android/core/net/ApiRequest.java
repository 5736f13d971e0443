package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.worker.BackgroundTask;

/**
 * A call to the service's REST API: the path and query are built on uriBuilder, and the reply is
 * delivered as JSON by the Single that execute, get, post or send return. Nothing is sent until
 * that Single is subscribed to.
 */
public class ApiRequest extends RestApiRequest {
    public final Uri.Builder uriBuilder;
    /**
     * Bypass caches between the app and the server.
     */
    public boolean forceRefresh;
    public boolean requiresAuth;
    /**
     * Body to send as JSON; null sends none.
     */
    public Object payload;
    /**
     * Account the call is made for, when it is not the service's own.
     */
    public String accountId;
    /**
     * Extra headers sent with the call.
     */
    public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    public ApiRequest(Service service, String path) {
        this(null, service, path);
    }

    /**
     * baseUrl null uses the service's server.
     */
    public ApiRequest(String baseUrl, Service service, String path) {
        super(service, path);
        String base = baseUrl != null ? baseUrl : ServiceRequest.getServerUrl(service);
        if (base == null) {
            base = "";
        }
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        this.uriBuilder = Uri.parse(base + path).buildUpon();
        this.needsAuth = service != null;
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = uriBuilder.build().buildUpon();
        if (accountId != null) {
            builder.appendQueryParameter("accountId", accountId);
        }
        if (forceRefresh) {
            builder.appendQueryParameter("nocache", String.valueOf(System.currentTimeMillis()));
        }
        return builder.build().toString();
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Adds the access token and the extra headers.
     */
    @Override
    public void applyAuth(java.net.HttpURLConnection connection) throws AuthService.TokenRetrievalException {
        super.applyAuth(connection);
        for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Makes the call with the current method; the Single emits the reply (JsonNull when empty).
     */
    public jk.v_2<JsonElement> execute() {
        this.needsAuth = this.needsAuth || this.requiresAuth || !headers.isEmpty();
        if (payload != null && body == null) {
            body = payload instanceof JsonElement ? payload.toString() : new com.google.gson.Gson().toJson(payload);
        }
        // A body goes out as a POST: a GET cannot carry one.
        if (body != null && !body.isEmpty() && "GET".equals(method)) {
            this.method = "POST";
        }
        final BackgroundTask task = new BackgroundTask(this);
        return jk.v_2.from(io.reactivex.Single.fromCallable(new Callable<JsonElement>() {
            @Override
            public JsonElement call() throws Exception {
                return (JsonElement) task.call();
            }
        }));
    }

    public jk.v_2<JsonElement> observe() {
        return execute();
    }

    public jk.v_2<JsonElement> get() {
        this.method = "GET";
        return execute();
    }

    public jk.v_2<JsonElement> post() {
        this.method = "POST";
        return execute();
    }

    public jk.v_2<JsonElement> delete() {
        this.method = "DELETE";
        return execute();
    }

    /**
     * POSTs the payload when there is one, otherwise GETs.
     */
    public jk.v_2<JsonElement> send() {
        this.method = payload != null ? "POST" : "GET";
        return execute();
    }

    /**
     * Makes the call for its effect alone; the reply and any error are dropped.
     */
    public io.reactivex.disposables.Disposable launch() {
        return execute().subscribe(new io.reactivex.functions.Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement reply) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                app.logging.AppLog.logThrowable("REST API", error);
            }
        });
    }

    public ApiRequest prepare() {
        return this;
    }

    /**
     * The call's reply passed through parser.
     */
    public <R> io.reactivex.Single<R> parseWith(io.reactivex.functions.Function<? super JsonElement, ? extends R> parser) {
        return execute().map(parser);
    }

    /**
     * Sets the body sent as JSON with the call.
     */
    public void setBody(Object body) {
        this.payload = body;
    }

    /**
     * The call, made with the current method when subscribed to.
     */
    public jk.v_2<JsonElement> build() {
        return execute();
    }

    /** The GET call as a Single, under the name the analytics profile store uses. */
    public jk.v_2<JsonElement> toSingle() {
        return get();
    }
    /** The call's reply passed through mapper (the shrunk Single's map, read straight off the prepared request). */
    public <R> jk.Single<R> p(io.reactivex.functions.Function<? super JsonElement, ? extends R> mapper) {
        return execute().p(mapper);
    }
}
