/*
 * Runs one of several kinds of background work as a Callable. The constructor used decides which:
 * each one records a task type and keeps its argument as input, and call() switches on that type,
 * casts input back and returns that branch's result. The branches run a catalog query, turn cover
 * metadata from XML into Newspaper records, make a titles request, activate a library item, send
 * an HTTP request for JSON and map its errors, turn a search into feed items, and read a JSON file
 * from app storage. Failures either propagate from call() or, in the HTTP branch, are stored on
 * the request first and then rethrown.
 */
package app.worker;

import android.net.TrafficStats;
import android.text.TextUtils;

import bo.app.p3_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.NewspaperView;
import app.repository.ServiceCatalogLoader;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.RestApiRequest;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import app.article.Article;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog.filters.TitlesLoader;
import app.access.NetworkUtils;
import app.articles.SearchFeed;
import app.di.AppContainer;
import app.library.parse.MyLibraryItemDownloader;
import app.logging.AppLog;
import feed.items.ArticleItem;
import feed.items.EmptyItem;
import feed.items.LoadingItem;
import xml.XmlElement;
import java.nio.charset.StandardCharsets;
import streams.StreamUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable<Object> {

    /**
     * Picks the branch call() runs. It is set once per constructor to a value from 0 to 8, and 8
     * (the String constructor) reaches the default branch.
     */
    public final int taskType;
    /**
     * The constructor argument, stored untyped. call() casts it back to the type its constructor
     * took, so each taskType must stay paired with the matching argument type.
     */
    public final Object input;

    public BackgroundTask(p3_2 input) {
        taskType = 0;
        this.input = input;
    }

    public BackgroundTask(NewspaperView.Delegate input) {
        taskType = 1;
        this.input = input;
    }

    public BackgroundTask(ServiceCatalogLoader input) {
        taskType = 2;
        this.input = input;
    }

    public BackgroundTask(RestApiRequest input) {
        taskType = 6;
        this.input = input;
    }

    public BackgroundTask(String input) {
        taskType = 8;
        this.input = input;
    }

    public BackgroundTask(TitlesLoader input) {
        taskType = 4;
        this.input = input;
    }

    public BackgroundTask(MyLibraryItemDownloader input) {
        taskType = 5;
        this.input = input;
    }

    public BackgroundTask(XmlElement input) {
        taskType = 3;
        this.input = input;
    }

    public BackgroundTask(SearchFeed input) {
        taskType = 7;
        this.input = input;
    }

    @Override
    public final Object call() throws Exception {
        switch (taskType) {

            case 0: {
                return p3_2.a((p3_2) input);
            }

            case 1: {
                return ((NewspaperView.Delegate) input).view.presenter.loadContent();
            }

            case 2: {
                ServiceCatalogLoader loader = (ServiceCatalogLoader) input;
                // Starts from the filter that matches all titles and narrows it to the loader's
                // service. It then marks the listed columns as stale and queries downloads with a
                // null second argument.
                NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                filter.setService(loader.service);
                filter.setStaleColumns(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version", "radio_disabled", "issue_version"});
                return AppContainer.getInstance().getDownloads().query(filter, null);
            }

            case 3: {
                XmlElement xml = (XmlElement) input;
                List<Newspaper> covers = new ArrayList<>();
                // Both formatters are local to this call, so no SimpleDateFormat instance is
                // shared between threads. 'date' uses the day pattern and 'activated' the
                // date-time pattern.
                SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                // A null XML element skips parsing and returns an empty list.
                if (xml != null) {
                    for (XmlElement cidst : xml.getChild("cids").children) {
                        // Each entry starts from a fresh Newspaper, so 'changed' compares parsed
                        // values with that object's initial field values. Only entries where
                        // something differs are added to the result.
                        Newspaper cover = new Newspaper();
                        boolean changed = false;

                        cover.cid = cidst
                                .attributes
                                .get("cid")
                                .toLowerCase(Locale.US);

                        try {
                            String date = cidst.attributes.get("date");
                            // An entry with no 'date' attribute, or one that fails to parse, is
                            // skipped entirely by continue, before any other attribute is read.
                            if (!TextUtils.isEmpty(date)) {
                                Date d = isoDate.parse(date);

                                if (!d.equals(cover.latestDate)) {
                                    cover.latestDate = d;
                                    changed = true;
                                }
                            } else {
                                continue;
                            }
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                            continue;
                        }

                        Date d;
                        try {

                            // A missing or unparsable 'activated' value falls back to the current
                            // time instead of skipping the entry.
                            String date = cidst.attributes.get("activated");
                            if (TextUtils.isEmpty(date)) {
                                d = new Date();
                            } else {
                                d = isoDateTime.parse(date);
                            }

                        } catch (ParseException ex) {
                            d = new Date();
                            ex.printStackTrace();
                        }
                        if (!d.equals(cover.activationDate)) {
                            cover.activationDate = d;
                            changed = true;
                        }

                        if (cidst.attributes.get("layout-version") != null) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // value. It is not caught here, so it ends the whole call and the
                            // remaining entries are not read.
                            int version = Integer.parseInt(cidst.attributes.get("layout-version"));
                            // For example, layout-version="3" sets changed when the new
                            // Newspaper's layoutVersion is not 3, and then stores 3.
                            changed |= cover.layoutVersion != version;
                            cover.layoutVersion = version;
                        }
                        if (cidst.attributes.get("sound-disabled") != null) {
                            int disabled = Integer.parseInt(cidst.attributes.get("sound-disabled"));
                            changed |= cover.soundDisabled != disabled;
                            cover.soundDisabled = disabled;
                        }


                        // 'expunge-id' takes precedence, and 'expunge-version' is read only when
                        // 'expunge-id' is absent.
                        if (cidst.attributes.get("expunge-id") != null) {
                            String version = cidst.attributes.get("expunge-id");
                            changed |= !version.equals(cover.expungeVersion);
                            cover.expungeVersion = version;
                        } else if (cidst.attributes.get("expunge-version") != null) {
                            String version = cidst.attributes.get("expunge-version");
                            changed |= !version.equals(cover.expungeVersion);
                            cover.expungeVersion = version;
                        }


                        if (cidst.attributes.get("issue-version") != null) {
                            int version = Integer.parseInt(cidst.attributes.get("issue-version"));
                            changed |= cover.issueVersion != version;
                            cover.issueVersion = version;
                        }

                        if (cidst.attributes.get("width") != null) {
                            int width = Integer.parseInt(cidst.attributes.get("width"));
                            changed |= cover.width != width;
                            cover.width = width;
                        }

                        if (cidst.attributes.get("height") != null) {
                            int height = Integer.parseInt(cidst.attributes.get("height"));
                            changed |= cover.height != height;
                            cover.height = height;
                        }

                        if (changed) {
                            covers.add(cover);
                        }
                    }

                    // Reached only after the loop completes; an exception thrown inside the loop
                    // skips this release.
                    xml.release();
                }
                return covers;
            }

            case 4: {
                String args = ((TitlesLoader) input).args;

                // Executes the "get-titles" service request with the loader's args string and
                // returns whatever that request parsed.
                ServiceRequest r = new ServiceRequest("get-titles", false, true);
                r.execute(args);

                return r.parsedResponse;
            }

            case 5: {
                // Returns the result of activating the library item, with false as its flag.
                return ((MyLibraryItemDownloader) input).activate(false);
            }

            case 6: {
                RestApiRequest request = (RestApiRequest) input;
                TrafficStats.setThreadStatsTag(2);

                JsonElement result = null;

                // Cleared first so an error from an earlier run of the same request object is not
                // rethrown. The final check relies on this field alone.
                request.error = null;
                // Without a connection no request is made, and the stored IOException is thrown at
                // the end of call().
                if (!NetworkUtils.isConnectedNow()) {
                    request.error = new IOException("No network connection");
                } else {
                    String url = request.getUrl();

                    // An empty URL makes no request and leaves error null, so the call returns
                    // JsonNull.
                    if (!TextUtils.isEmpty(url)) {
                        HttpURLConnection urlConnection = null;

                        try {

                            URL connUrl = new URL(url);

                            urlConnection = (HttpURLConnection) connUrl.openConnection();
                            // The connection must open within 5 seconds, and each read may wait up
                            // to 60 seconds.
                            urlConnection.setConnectTimeout(5000);
                            urlConnection.setReadTimeout(60000);

                            // Headers and body are written on every attempt, since each opens a new connection
                            {
                                urlConnection.setRequestProperty(
                                        "User-Agent",
                                        AppContainer.getInstance().generalInfo.userAgent
                                );

                                urlConnection.setRequestProperty(
                                        "Accept-Language",
                                        RestApiRequest.acceptLanguage(Locale.getDefault())
                                );
                                urlConnection.setRequestMethod(request.method);
                                if (request.needsAuth) {
                                    request.applyAuth(urlConnection);
                                }

                                if (!TextUtils.isEmpty(request.body)) {
                                    urlConnection.setRequestProperty(
                                            "Content-Type",
                                            request.contentType
                                    );
                                    // setDoOutput must be set before getOutputStream. The body is
                                    // sent as UTF-8, and the streams are closed before the
                                    // response code is read.
                                    urlConnection.setDoOutput(true);

                                    OutputStream outputStream = urlConnection.getOutputStream();
                                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                                    outputStreamWriter.write(request.body);
                                    outputStreamWriter.close();
                                    outputStream.close();
                                }
                            }

                            AppLog.debug("REST API", request.name + " [RQ]:\n " + request.method + " " + connUrl + "\n" + request.body);


                            // Start time for the elapsed milliseconds shown in the response logs.
                            long start = System.currentTimeMillis();

                            // getResponseCode sends the request if it has not been sent yet and
                            // blocks until the status line arrives.
                            int code = urlConnection.getResponseCode();

                            if (code >= 200 && code < 300) {
                                // Only a 200 response has its body parsed. Other 2xx codes, such
                                // as 204, are only logged and leave result null, which is returned
                                // as JsonNull.
                                if (code == 200) {
                                    // This local input shadows the task's input field inside this
                                    // block.
                                    InputStreamReader input = new InputStreamReader(urlConnection.getInputStream());
                                    JsonElement json;

                                    try {
                                        json = new JsonParser().parse(input);

                                        AppLog.debug("REST API", request.name + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws")
                                                + "), " + (System.currentTimeMillis() - start) + "ms\n" + json.toString());

                                        // Proxied responses wrap the payload in Status/Data
                                        if (url.contains("useContentProxy") && json.isJsonObject()) {

                                            JsonObject jo = json.getAsJsonObject();
                                            // Status is read before json is replaced by the Data
                                            // member, so on failure the error details come from
                                            // Data, not from the outer object.
                                            String status = jo.get("Status").getAsString();
                                            json = jo.get("Data");

                                            if (!"success".equalsIgnoreCase(status)) {

                                                jo = json.getAsJsonObject();
                                                if (jo.get("StatusText") != null) {

                                                    String statusText = jo.get("StatusText").getAsString();
                                                    // The three subscription and purchase statuses
                                                    // become IssueBuyingRequiredException, and any other
                                                    // status text becomes a RuntimeException carrying
                                                    // that text. Without StatusText, the message is the
                                                    // whole Data object's JSON.
                                                    switch (statusText) {
                                                        case "SubscriptionNotValid":
                                                        case "SubscriptionRequired":
                                                        case "IssueBuyingRequired": {
                                                            request.error = new IssueBuyingRequiredException();
                                                            break;
                                                        }

                                                        default: {
                                                            request.error = new RuntimeException(statusText);
                                                            break;
                                                        }
                                                    }

                                                } else {
                                                    request.error = new RuntimeException(json.toString());
                                                }

                                                // Clearing json leaves result null, but call()
                                                // throws the stored error before that null result is
                                                // used.
                                                json = null;
                                            }
                                        }
                                    } finally {
                                        // Closed in finally so the reader is released even when
                                        // parsing or unwrapping throws.
                                        input.close();
                                    }

                                    result = json;

                                } else {
                                    AppLog.debug("REST API", request.name + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws")
                                            + "), " + (System.currentTimeMillis() - start) + "ms");
                                }

                            } else if (code == 404 && request.ignoreNotFound) {
                                // A 404 on a request with ignoreNotFound is logged at debug level
                                // and sets no error, so the call returns JsonNull.
                                String raw = RestApiRequest.readError(urlConnection);
                                AppLog.debug("REST API", request.name + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws")
                                        + "), " + (System.currentTimeMillis() - start) + "ms\n Content: " + raw);

                            } else {
                                String raw = RestApiRequest.readError(urlConnection);
                                AppLog.error("REST API", request.name + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws")
                                        + "), " + (System.currentTimeMillis() - start) + "ms\n Content: " + raw);

                                // Any other status, for example 401 or 500, has its error body
                                // read, logged as an error and stored as a JsonException.
                                request.error = new JsonException(raw);
                            }

                        } catch (Exception ex) {
                            AppLog.logThrowable("REST API", ex);
                            // Exceptions from connecting, writing, parsing or unwrapping are
                            // stored rather than thrown here, so the finally block disconnects
                            // before call() rethrows them.
                            request.error = ex;
                        } finally {
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                    }
                }

                if (request.error != null) {
                    // A stored error is thrown from call(). Otherwise a null result is replaced by
                    // JsonNull, so this branch never returns null.
                    throw request.error;
                } else {
                    return result == null ? JsonNull.INSTANCE : result;
                }
            }

            case 7: {
                SearchFeed feed = (SearchFeed) input;

                // Set before the search runs, whatever the search returns.
                feed.reachedEnd = true;

                List<Article> list = AppContainer.getInstance().getSearch().search(feed.searchParams);
                List<Object> articleItems = new ArrayList<>(list.size());

                // No results give a single EmptyItem. Otherwise each article becomes an
                // ArticleItem, followed by one LoadingItem, so 3 articles yield 4 items.
                if (list.isEmpty()) {
                    articleItems.add(new EmptyItem());
                } else {
                    for (Article article : list) {
                        articleItems.add(new ArticleItem(article));
                    }
                    articleItems.add(new LoadingItem());
                }
                return articleItems;
            }

            default: {
                // Reached through the String constructor (type 8). The string names a file in the
                // app's private storage, which is read in full and parsed as JSON.
                String path = (String) input;
                return new JsonParser().parse(StreamUtils.read(AppContainer.getInstance().appContext.openFileInput(path)).toString());
            }
        }
    }
}
