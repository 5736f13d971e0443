/*
 * Parses the element's text as a yyyy-MM-dd date into the publishDate of whichever item the Holder
 * currently contains, and does nothing while the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IssueDateListener implements EndTextElementListener {

    public final Holder holder;

    public IssueDateListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        if (this.holder.value == null) {
            return;
        }
        // A new formatter is created on each call, so no formatter state is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            ((MyLibraryItem) this.holder.value).publishDate = formatter.parse(body);
        } catch (ParseException e) {
            // Unparseable text leaves publishDate as it was; the error is only printed.
            e.printStackTrace();
        }
    }

}
