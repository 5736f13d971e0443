/*
 * Builds one XML request, sends it by HTTP POST and turns the reply into a Response, as a Callable
 * that SoapClient runs on a background pool. call() first checks that the activation is valid and
 * that the device has a network. It then picks the target address: the explicit url, else the
 * activation's server, else the server mapped in settings, which it reads only after the
 * environment stops running. It fills an XML envelope with the endpoint, an authentication block
 * and the request body, with a client-info block first for queued requests. It encodes the
 * envelope, posts it through the client's shared HttpClient and parses the reply's response
 * element.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import app.info.AppEnvironment;
import app.info.GeneralAppInfo;
import app.network.request.Activation;
import app.network.request.ErrorResult;
import app.network.request.Request;
import app.network.request.Response;
import app.network.request.SuccessResult;
import app.network.request.XmlEscaper;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

import device.SystemServices;

import http.BytesBody;
import http.ContentType;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseContent;
import http.Url;

import checks.Checks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;


import billing3.StringUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import xml.XmlElement;

import app.network.request.XmlEscaper;

/**
 * Holds one pending call; each call() does a full blocking network round trip, so it has to run
 * off the Android main thread.
 */
public final class SoapRequest<V> implements Callable {
    public final SoapClient client;
    public final Request request;
    /**
     * Explicit target address; null or empty lets call() take one from the activation or the
     * server settings.
     */
    public final String url;

    public SoapRequest(SoapClient client, Request request, String url, long timeout) {
        this.client = client;
        this.request = request;
        this.url = url;
    }

    /**
     * Some failures escape as exceptions: an invalid activation, no network, an interrupted wait,
     * and transport errors from execute. A failure while reading or parsing the reply, or a
     * missing server address, comes back as an error Response instead.
     */
    @Override
    public Object call() throws IOException {
        Response response;
        SoapClient client = this.client;
        Request request = this.request;
        String resourceUrl = this.url;

        SuccessResult successResult;
        ErrorResult errorResult;
        Objects.requireNonNull(client);
        Intrinsics.checkNotNullParameter(request, "request");
        // Tags sockets opened by this thread with 1, so TrafficStats can attribute their traffic.
        TrafficStats.setThreadStatsTag(1);
        Activation activation = request.activation;
        // An authenticated request that has an activation must have a valid one; a null activation
        // is not rejected here.
        if (request.authenticated && activation != null) {
            if (!activation.valid) {
                throw new IllegalArgumentException("Service is not valid");
            }
        }
        SystemServices systemServices = client.systemServices;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean connected = false;
        // API 23 added getActiveNetwork and per-network capabilities; older releases use
        // NetworkInfo.isConnected() instead.
        if (sdkInt >= 23) {
            Network activeNetwork = ((ConnectivityManager) systemServices.connectivityManager).getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = ((ConnectivityManager) systemServices.connectivityManager).getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // The device counts as connected when the active network uses the Wi-Fi (1),
                    // cellular (0), Ethernet (3) or Bluetooth (2) transport; any other transport
                    // leaves it false.
                    connected = networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0)
                            || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2);
                }
            }
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemServices.connectivityManager).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                connected = activeNetworkInfo.isConnected();
            }
        }
        // Thrown before any address lookup or waiting, so a call made while offline fails at once
        // with an IOException.
        if (!connected) {
            throw new IOException("No network connection");
        }
        if (TextUtils.isEmpty(resourceUrl)) {
            if (TextUtils.isEmpty(activation != null? activation.serverUrl : null)) {
                // Wait while the environment is still running before resolving the server address
                synchronized (client.settings) {
                    // Blocks for as long as the settings report running, re-checking at least
                    // every 60 seconds. An interrupt restores the flag and ends the call with an
                    // InterruptedIOException.
                    while (client.settings.isRunning()) {
                        try {
                            AppEnvironment environment = client.settings;
                            Intrinsics.checkNotNullParameter(environment, "$this$wait");
                            ((Object) environment).wait(60000L);
                        } catch (InterruptedException unused) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException("Interrupted while waiting for settings");
                        }
                    }
                }
                AppEnvironment environment = client.settings;
                ServerSettings serverSettings = client.serviceMapper;
                // serverMode picks a property key from servers, and an unmapped mode looks up the
                // empty key. A null property value leads to the "No server url" error below.
                String attribute = serverSettings.servers.get(serverSettings.serverMode);
                resourceUrl = environment.getProperty(attribute != null? attribute : "");
            } else if (activation != null) {
                resourceUrl = activation.serverUrl;
            }
        }
        if (resourceUrl != null) {
            String resourceUrl2 = resourceUrl;
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            Intrinsics.checkNotNullParameter(resourceUrl2, "url");
            String url2 = resourceUrl2;
            // Web socket schemes are mapped to their HTTP counterparts
            if (StringsKt.startsWith(url2, "ws:", true)) {
                StringBuilder httpPrefix = android.support.v4.media.StringBuilders.create("http:");
                String substring = resourceUrl2.substring(3);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                resourceUrl2 = httpPrefix.append(substring).toString();
            } else if (StringsKt.startsWith(url2, "wss:", true)) {
                StringBuilder httpsPrefix = android.support.v4.media.StringBuilders.create("https:");
                String substring2 = resourceUrl2.substring(4);
                Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.String).substring(startIndex)");
                resourceUrl2 = httpsPrefix.append(substring2).toString();
            }
            Intrinsics.checkNotNullParameter(resourceUrl2, "$this$toHttpUrl");
            Url.Builder urlBuilder = new Url.Builder();
            urlBuilder.parse(null, resourceUrl2);
            requestBuilder.url(urlBuilder.build());
            ContentType.Factory contentTypeFactory = ContentType.FACTORY;
            ContentType parse = ContentType.Factory.parse("text/xml");
            GeneralAppInfo generalInfo = client.generalInfo;
            String pushId = client.pushId;
            Locale locale = client.locale;
            String packageName = client.packageName;
            Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
            Intrinsics.checkNotNullParameter(pushId, "pushId");
            Intrinsics.checkNotNullParameter(locale, "locale");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            boolean authenticated = request.authenticated;
            // Default envelope: the first %s takes the endpoint as the request type, the second
            // takes the authentication block followed by the body.
            String template = "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
            // Queued requests get a client-info block before the request element. It holds the app
            // version, device, locale, package name and push token, each value escaped, and ends
            // with the same request element and its two %s slots.
            if (request.queued) {
                StringBuilder xml = StringBuilders.of("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><software>PRAndroid</software>",
                        "<version>");
                XmlEscaper.appendEscaped(generalInfo.codeVersion, xml, "</version>", "<app-version>");
                xml.append(TextUtils.htmlEncode(generalInfo.appVersion));
                xml.append("</app-version>");
                xml.append("<client-type>PC</client-type>");
                xml.append("<client-subtype>Tablet</client-subtype>");
                xml.append("<system-manufacturer>");
                XmlEscaper.appendEscaped(generalInfo.systemManufacturer, xml, "</system-manufacturer>", "<system-model>");
                XmlEscaper.appendEscaped(generalInfo.systemModel, xml, "</system-model>", "<installkey1>");
                xml.append(TextUtils.htmlEncode(generalInfo.affiliation));
                xml.append("</installkey1>");
                xml.append("<client-locale-language>");
                xml.append(TextUtils.htmlEncode(locale.getLanguage()));
                xml.append("</client-locale-language>");
                xml.append("<client-locale-country>");
                xml.append(TextUtils.htmlEncode(locale.getCountry()));
                xml.append("</client-locale-country>");
                xml.append("<client-locale-variant>");
                xml.append(TextUtils.htmlEncode(locale.getVariant()));
                xml.append("</client-locale-variant>");
                xml.append("<application-id>");
                xml.append(TextUtils.htmlEncode(packageName));
                xml.append("</application-id>");
                xml.append("<default-service-name>");
                xml.append(TextUtils.htmlEncode(generalInfo.serviceName));
                xml.append("</default-service-name>");
                xml.append("<device-token>");
                xml.append(TextUtils.htmlEncode(pushId));
                xml.append("</device-token>");
                xml.append("</client-info>");
                template = StringUtils.appendAndBuild(xml, "<request id='0' type='%s'>%s</request>", "</nd>");
            }
            Object[] formatArgs = new Object[2];
            // The endpoint goes into the type attribute exactly as given.
            formatArgs[0] = request.endpoint;
            StringBuilder body = new StringBuilder();
            String authentication = "";
            // The authentication block carries the activation's service name, user name and
            // activation number plus the app's client number; unauthenticated requests get an
            // empty string here.
            if (authenticated) {
                StringBuilder auth = android.support.v4.media.StringBuilders.create("<service-name>");
                auth.append(TextUtils.htmlEncode(activation != null ? activation.serviceName : null));
                auth.append("</service-name>");
                auth.append("<authentication>");
                auth.append("<user-name>");
                XmlEscaper.appendEscaped(activation != null ? activation.userName : null, auth, "</user-name>", "<activation-number>");
                XmlEscaper.appendEscaped(activation != null ? activation.activationNumber : null, auth, "</activation-number>", "<client-number>");
                String clientNumber = String.valueOf(generalInfo.clientNumber);
                authentication = auth.append(clientNumber != null ? TextUtils.htmlEncode(clientNumber) : null)
                        .append("</client-number>").append("").append("</authentication>").toString();
            }
            // requestBody is appended as is after the authentication block, so callers must pass
            // XML that is already well formed and escaped.
            formatArgs[1] = body.append(authentication).append(request.requestBody).toString();
            // Example: endpoint "getItems", no authentication and body "<a/>" end in "<request
            // id='0' type='getItems'><a/></request></nd>".
            String format = String.format(template, Arrays.copyOf(formatArgs, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            String content = format;
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(content, "$this$toRequestBody");
            Charset charset = Charsets.UTF_8;
            InputStream x509TrustManager = null;
            if (parse != null) {
                Pattern regex = ContentType.PATTERN;
                Charset declared = parse.charset(null);
                // text/xml declares no charset, so the type becomes "text/xml; charset=utf-8" and
                // the bytes stay UTF-8; a declared charset would be used for the encoding instead.
                if (declared == null) {
                    parse = ContentType.Factory.parse(parse + "; charset=utf-8");
                } else {
                    charset = declared;
                }
            }
            byte[] bytes = content.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            int length = bytes.length;
            Intrinsics.checkNotNullParameter(bytes, "$this$toRequestBody");
            // Offset 0 with a count equal to the array length always passes the bounds check.
            Checks.checkOffsetAndCount(bytes.length, 0, length);
            BytesBody bodyBytes = new BytesBody(bytes, parse, length, 0);
            Intrinsics.checkNotNullParameter(bodyBytes, "body");
            // The POST carries the encoded XML and runs under the 30-second connect, read and
            // write timeouts set in SoapClient.
            requestBuilder.method("POST", bodyBytes);
            HttpRequest request2 = requestBuilder.build();
            HttpClient httpClient = client.httpClient;
            Objects.requireNonNull(httpClient);
            Intrinsics.checkNotNullParameter(request2, "request");
            // The synchronous execute blocks this worker thread; an IOException thrown here leaves
            // call() instead of becoming an error Response.
            HttpResponse fetchResp = httpClient.newCall(request2).execute();
            try {
                ResponseContent responseBody = fetchResp.body;
                // A reply without a body hands a null stream to the parser.
                InputStream resp2 = responseBody != null ? responseBody.source().inputStream() : x509TrustManager;
                XmlElement xmlElement = new XmlElement();
                try {
                    xmlElement.parse(resp2);
                } finally {
                    // The stream is closed whether parsing succeeds or fails.
                    if (resp2 != null) {
                        resp2.close();
                    }
                }
                // Only the root's response child is kept; a missing child is caught below, like
                // any parse failure.
                XmlElement child = xmlElement.getChild("response");
                Intrinsics.checkNotNullExpressionValue(child, "rootNode.getChild(\"response\")");
                successResult = new SuccessResult(child);
                response = new Response(successResult);
            } catch (Exception e) {
                errorResult = new ErrorResult(e);
                response = new Response(errorResult);
                return response;
            }
        } else {
            // Reached when neither the argument, the activation nor the settings gave an address.
            IOException exc = new IOException("No server url");
            errorResult = new ErrorResult(exc);
            response = new Response(errorResult);
        }
        return response;
    }
}
