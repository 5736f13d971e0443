/*
 * SAX end-of-text handler that adds one to the Integer in a shared Holder for each closed element.
 * The holder must already hold an Integer, because the value is unboxed.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;

public class CounterIncrementListener implements EndTextElementListener {
    public final Holder holder;

    public CounterIncrementListener(DownloadedIssue issue, Holder holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        holder.value = (Integer) holder.value + 1;
    }
}
