/*
 * An RxJava BiConsumer that takes a string result and loads it as a feed icon into the
 * controller's masthead view. It uses the icon style of the newspaper it was built with.
 */
package app.publications;

import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import io.reactivex.functions.BiConsumer;

import app.publications.ui.TextViewUtils;

public final class ErrorMessageConsumer<T1, T2> implements BiConsumer<String, Throwable> {
    public final PublicationDetailsController owner;
    public final Newspaper item;

    @Override // consumers.BiConsumer
    public void accept(String str, Throwable th) {
        String str2 = str;
        Throwable th2 = th;
        TextView textView = this.owner.mastheadView;
        // The masthead is read at delivery time and skipped when null, since the result may arrive
        // after the view is gone.
        if (textView != null) {
            TextViewUtils.loadFeedIcon(textView, str2, this.item.iconStyle);
        }
    }

    public ErrorMessageConsumer(PublicationDetailsController publicationDetailsController, Newspaper newspaper) {
        this.owner = publicationDetailsController;
        this.item = newspaper;
    }
}
