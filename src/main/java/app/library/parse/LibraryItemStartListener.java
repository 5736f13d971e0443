/*
 * SAX start-element handler for library item elements. It sorts each element by its type
 * attribute, creates a MyLibraryItem for kept types in libraryList or updates, and publishes that
 * item through the current Holder so the text handlers can fill it. Recorded ids go into ids, and
 * a shared Long counter numbers every element.
 */
package app.library.parse;

import android.sax.StartElementListener;

import app.access.Holder;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xml.sax.Attributes;

public class LibraryItemStartListener implements StartElementListener {
    public final List ids;
    public final Holder counter;
    public final Holder current;
    public final List libraryList;
    public final SimpleDateFormat dateFormat;
    public final Service service;
    public final List updates;

    public LibraryItemStartListener(MyLibraryCatalog myLibraryCatalog, Holder counter, List libraryList, Holder current, List ids, List updates, SimpleDateFormat date, Service service) {
        this.counter = counter;
        this.libraryList = libraryList;
        this.current = current;
        this.ids = ids;
        this.updates = updates;
        dateFormat = date;
        this.service = service;
    }

    @Override
    public void start(Attributes attributes) {
        // counts every item element, whether it is kept or not
        counter.value = (Long) counter.value + 1L;
        String type = attributes.getValue("type");
        // type and id are required: a missing type throws NullPointerException, and a missing or
        // non-numeric id throws NumberFormatException, ending the parse.
        long id = Long.parseLong(attributes.getValue("id"));
        // Purchase-advise entries are kept like newspapers but marked locked. A null list means
        // that kind is not collected, so current is cleared and the id is not recorded.
        if (type.equalsIgnoreCase("newspaper") || type.equalsIgnoreCase("newspaper-purchase-advise")) {
            if (libraryList == null) {
                current.value = null;
            } else {
                current.value = new MyLibraryItem();
                ((MyLibraryItem) current.value).isLocked = type.equalsIgnoreCase("newspaper-purchase-advise");
                libraryList.add(current.value);
                ids.add(id);
            }
        } else if (type.equalsIgnoreCase("newspaper-update")) {
            if (updates == null) {
                current.value = null;
            } else {
                current.value = new MyLibraryItem();
                updates.add(current.value);
                ids.add(id);
            }
        } else {
            // Other types still record their id but leave no current item, so handlers that check
            // current do nothing.
            current.value = null;
            ids.add(id);
        }
        // For a kept item, the id is copied into issueTimestamp and sizeBytes gets the running
        // counter, for example 3 for the third item element seen.
        if (current.value != null) {
            ((MyLibraryItem) current.value).issueTimestamp = id;
            try {
                ((MyLibraryItem) current.value).downloadedBytes = dateFormat.parse(attributes.getValue("sent-time")).getTime();
            } catch (ParseException e) {
                // An unparsable sent-time is only logged, and downloadedBytes keeps its default on
                // the new item.
                e.printStackTrace();
            }
            ((MyLibraryItem) current.value).serviceName = service.getName();
            ((MyLibraryItem) current.value).sizeBytes = (Long) counter.value;
        }
    }
}
