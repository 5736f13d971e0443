package com.evsanor.pressreader.android.core.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.google.gson.JsonElement;

import org.xml.sax.Attributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.access.Holder;
import io.reactivex.schedulers.Schedulers;

/**
 * The date formats the server uses, with the small parsing helpers the response parsers share and
 * the few service calls that go with them.
 */
public final class DateFormats {

    /** Dates as the server writes them in catalog attributes, e.g. 2020-12-31. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DEFAULT = DATE_FORMAT;
    public static final SimpleDateFormat DEFAULT_FORMAT = DATE_FORMAT;
    public static final SimpleDateFormat defaultFormat = DATE_FORMAT;
    public static final SimpleDateFormat format = DATE_FORMAT;
    public static final SimpleDateFormat dateFormat = DATE_FORMAT;
    /** Date and time in requests to the server. */
    public static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /** Hints of registration form fields by layout id. */
    public static final SparseArray<CharSequence> hints = new SparseArray<>();

    private DateFormats() {
    }

    /** Issue dates as they are sent and received, e.g. 2020-12-31. */
    public static SimpleDateFormat issueDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static SimpleDateFormat getDateFormat() {
        return issueDateFormat();
    }

    public static int parseInt(String value, int defaultValue) {
        return parseInt(value, 10, defaultValue);
    }

    public static int parseInt(String value, int radix, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseOffset(String value, int radix, int defaultValue) {
        return parseInt(value, radix, defaultValue);
    }

    public static double parseDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return Float.parseFloat(value.trim());
    }

    /** "1" and "true" (any case) are true. */
    public static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The id of the named resource of this type in the app's package; 0 when there is none. */
    public static int getResourceId(Context context, String type, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void setHint(int layoutId, CharSequence hint) {
        hints.put(layoutId, hint);
    }

    /** Runs the source on the io scheduler. */
    public static <T> jk.v_2<T> wrap(io.reactivex.Single<T> source) {
        return jk.v_2.from(source.subscribeOn(Schedulers.io()));
    }

    /** Fills the issue date being parsed from the date element's attributes: its date, id, label and pages. */
    public static void parseDate(Holder holder, Attributes attributes) {
        IssueDateInfo info = (IssueDateInfo) holder.value;
        info.id = attributes.getValue("id");
        info.label = attributes.getValue("label");
        info.pages = parseInt(attributes.getValue("pages"), 0);
        String value = attributes.getValue("date");
        if (!TextUtils.isEmpty(value)) {
            try {
                info.date = issueDateFormat().parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /** Tells the server that these library messages were received, so it deletes them. */
    public static void syncCollections(Service service, List messageIds) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Object id : messageIds) {
            builder.append("<message-id>").append(id).append("</message-id>");
        }
        ServiceRequest request = new ServiceRequest("delete-messages", false, false);
        request.extraParams = builder.toString();
        request.execute(service, null, 30000);
    }

    /** The issue's information, newspaper included, by its reference. */
    public static JsonElement loadIssue(Service service, String issue) {
        return new ApiRequest(service, "catalog/v1/issues/" + Uri.encode(issue)).get().blockingGet();
    }

    public static JsonElement getIssue(Service service, String issue) {
        return loadIssue(service, issue);
    }
}
