/*
 * Success callback for a newspaper icon load: a non-null icon URL is passed with the newspaper
 * title to ArticleTextFormatter.setTextWithIcon, and a null one leaves the view untouched.
 */
package app.feed;

import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

public final class NewspaperIconConsumer<T> implements io.reactivex.functions.Consumer {
    public final Newspaper newspaper;
    public final TextView view;

    @Override
    public void accept(Object o) {
        String str = (String) o;
        if (str != null) {
            ArticleTextFormatter.INSTANCE.setTextWithIcon(this.newspaper.title, str, this.view);
        }
    }

    public NewspaperIconConsumer(Newspaper newspaper2, TextView textView) {
        this.newspaper = newspaper2;
        this.view = textView;
    }
}
