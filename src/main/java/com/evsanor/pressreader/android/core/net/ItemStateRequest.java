/*
 * Sends the library items to get-item-states, each as its cid and issue date, and collects the
 * reply's item-state elements into a list of ItemState. The listener on item-state adds to the
 * same list that fetch returns, so it has to be registered before execute runs the request. An
 * element that cannot be read is skipped and the rest still count.
 */
package com.evsanor.pressreader.android.core.net;

import android.sax.Element;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import org.xml.sax.Attributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import itemstate.ItemState;

/**
 * Asks the service for the reading states of the library's issues (get-item-states): each item
 * goes as its cid and issue date, each state comes back as an item-state element.
 */
public final class ItemStateRequest {

    private ItemStateRequest() {
    }

    /**
     * With no service, or a null or empty item list, an empty list comes back and no call is made.
     * Items with no cid or no issue date are left out of the body. If every item is left out, the
     * body is just an empty items element, and the request is still sent.
     */
    public static List<ItemState> fetch(Service service, List<MyLibraryItem> items) throws Exception {
        final List<ItemState> states = new ArrayList<>();
        if (service == null || items == null || items.isEmpty()) {
            return states;
        }
        final SimpleDateFormat issueDateFormat = DateFormats.issueDateFormat();
        StringBuilder body = new StringBuilder("<items>");
        for (MyLibraryItem item : items) {
            if (TextUtils.isEmpty(item.getCid()) || item.getIssueDate() == null) {
                continue;
            }
            // The cid is HTML-encoded because it goes inside an XML attribute value. The date uses
            // the issue format, e.g. 2020-12-31.
            body.append("<item cid=\"").append(TextUtils.htmlEncode(item.getCid()))
                    .append("\" issue-date=\"").append(issueDateFormat.format(item.getIssueDate()))
                    .append("\"/>");
        }
        body.append("</items>");

        // last-opened is read in UTC with a literal Z, e.g. 2021-03-04T10:15:00Z. An empty or
        // missing value gives a null date rather than an error.
        final SimpleDateFormat openedFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        openedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ServiceRequest request = new ServiceRequest("get-item-states", false, false);
        request.extraParams = body.toString();
        Element stateElement = request.responseElement.getChild("item-states").getChild("item-state");
        stateElement.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                try {
                    Date issueDate = issueDateFormat.parse(attributes.getValue("issue-date"));
                    String opened = attributes.getValue("last-opened");
                    Date lastOpened = TextUtils.isEmpty(opened) ? null : openedFormat.parse(opened);
                    // A missing or non-numeric page becomes 0.
                    int page = DateFormats.parseInt(attributes.getValue("page"), 10, 0);
                    states.add(new ItemState(attributes.getValue("cid"), issueDate, page, lastOpened));
                } catch (ParseException | RuntimeException e) {
                    // A state that cannot be read is skipped; the others still apply.
                    e.printStackTrace();
                }
            }
        });
        request.execute(service);
        return states;
    }
}
