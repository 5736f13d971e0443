package app.access;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gets the issue the radio screen plays into the user's library: the screen hands it the issue
 * (its cid followed by its yyyyMMdd date, as the radio service's arguments carry them) and the
 * service, and connect runs the library manager's request for it. The get-issues response goes to
 * responseCallback, the outcome (true when the issue is in the library) to connectListener.
 */
public final class RadioPlayer {
    public final MyLibraryManager manager;
    public MyLibraryManager.ConnectionListener connectListener;
    public MyLibraryManager.ResponseListener responseCallback;

    public RadioPlayer(MyLibraryManager manager) {
        this.manager = manager;
    }

    public void init(String issueString, Service service) {
        MyLibraryManager.LibraryEntry entry = manager.entry;
        int dateStart = Math.max(0, issueString.length() - 8);
        entry.cid = issueString.substring(0, dateStart);
        Date date;
        try {
            date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueString.substring(dateStart));
        } catch (Exception e) {
            // As the radio service reads the issue date: an unparsable one means today.
            date = new Date();
        }
        entry.issueDateInfo = new IssueDateInfo(date);
        entry.service = service;
    }

    public void connect() {
        manager.responseListener = responseCallback;
        manager.callback = success -> {
            MyLibraryManager.ConnectionListener listener = connectListener;
            if (listener != null) {
                listener.onRadioConnected(success);
            }
        };
        manager.load();
    }

    public void release() {
        connectListener = null;
        responseCallback = null;
        manager.release();
    }
}
