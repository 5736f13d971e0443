/*
 * Loads a publication's masthead image with Glide into the details screen's masthead text view.
 * When the image arrives it replaces the text as a leading drawable. When the request is cleared
 * the drawable is removed again.
 */
package app.publications;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.util.TextViewHelper;

/**
 * Receives the masthead image URL of a publication and shows the image in the details screen's
 * masthead in place of the title; when the image cannot be loaded the publication title is shown.
 */
public final class MastheadImageConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsController fragment;
    public final Newspaper newspaper;

    public MastheadImageConsumer(PublicationDetailsController publicationDetailsController, Newspaper newspaper) {
        this.fragment = publicationDetailsController;
        this.newspaper = newspaper;
    }

    @Override
    public void accept(Object url) {
        // The masthead view is read at each emission; when the controller holds none, the URL is
        // dropped and nothing loads.
        final TextView mastheadView = this.fragment.mastheadView;
        if (mastheadView == null) {
            return;
        }
        // The emitted value is cast to String as the URL, and Glide.with(view) ties the request to
        // that view's lifecycle.
        Glide.with(mastheadView).load((String) url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Text is emptied before the drawable is set, so only the image shows.
                mastheadView.setText("");
                mastheadView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                TextViewHelper.setText(mastheadView, "", newspaper.title);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Clearing drops every compound drawable so the view stops showing the released
                // image; the text is left as it is.
                mastheadView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
    }
}
