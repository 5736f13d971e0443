package app.publications;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the controller's follow button from a LiveData flag.
 */
public final class ButtonVisibilityObserver implements Observer<Boolean> {
    public final PublicationDetailsController controller;

    public ButtonVisibilityObserver(PublicationDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Boolean isVisible) {
        Button button = this.controller.followButton;
        if (button != null) {
            Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not
            // shift when it toggles.
            button.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
