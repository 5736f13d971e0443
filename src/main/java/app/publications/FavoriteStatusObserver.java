/*
 * Updates the follow button when the favorite status of the details controller's publication
 * changes, and can also announce the change. The button text and color follow isFavorite. A
 * Snackbar reporting the new state appears only when the status asks for a notification. Nothing
 * happens while the controller has no follow button.
 */
package app.publications;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteStatusObserver implements Observer<FavoriteStatus> {
    public final PublicationDetailsController controller;
    /**
     * Selects the color scheme. When true, the button text is always white; when false, a
     * publication that is not followed gets green text.
     */
    public final boolean useGreen;

    public FavoriteStatusObserver(PublicationDetailsController publicationDetailsController, boolean useGreen) {
        this.controller = publicationDetailsController;
        this.useGreen = useGreen;
    }

    @Override
    public void onChanged(FavoriteStatus favoriteStatus) {
        Button button = this.controller.followButton;
        if (button != null) {
            Resources resources = button.getResources();
            button.setText(resources != null
                    ? resources.getString(favoriteStatus.isFavorite() ? R.string.following : R.string.follow) : null);
            // Example: useGreen false and not favorite gives green. useGreen false and favorite
            // gives white, and so does useGreen true in either state.
            button.setTextColor(button.getResources()
                    .getColor(!useGreen && !favoriteStatus.isFavorite() ? R.color.pressreader_main_green : R.color.white));
            PublicationDetailsController controller = this.controller;
            Intrinsics.checkNotNullExpressionValue(favoriteStatus, "favoriteStatus");
            if (favoriteStatus.getShowNotification()) {
                int messageRes = favoriteStatus.isFavorite() ? R.string.you_are_following : R.string.you_are_no_longer_following;
                Resources controllerResources = controller.getResources();
                String format;
                // Missing resources fall back to an empty format, which gives an empty Snackbar
                // message rather than a failure.
                if (controllerResources == null || (format = controllerResources.getString(messageRes)) == null) {
                    format = "";
                }
                // The newspaper title is the only format argument, filling the placeholder of the
                // following or no-longer-following string.
                String message = String.format(format, Arrays.copyOf(new Object[]{favoriteStatus.getNewspaperTitle()}, 1));
                Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
                // Duration 0 is Snackbar.LENGTH_LONG. The button is the view from which the
                // Snackbar finds its parent.
                Snackbar snackbar = Snackbar.make(button, message, 0);
                View textView = snackbar.getView().findViewById(R.id.snackbar_text);
                Intrinsics.checkNotNullExpressionValue(textView, "snackbar.view.findViewBy\u2026View>(R.id.snackbar_text)");
                ((TextView) textView).setMaxLines(5);
                View container = controller.subscribeToReadButtonContainer;
                if (container != null && container.getVisibility() == View.VISIBLE) {
                    // Anchor the snackbar above the visible subscribe container
                    View anchor = controller.subscribeToReadButtonContainer;
                    snackbar.setAnchorView(anchor);
                }
                snackbar.show();
            }
        }
    }
}
