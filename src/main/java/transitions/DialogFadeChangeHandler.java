package transitions;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

/**
 * The change of the dialog router for splash and intro screens: they fade in and out over the
 * screen, which stays in view.
 */
public class DialogFadeChangeHandler extends FadeChangeHandler {

    public DialogFadeChangeHandler() {
        super(false);
    }
}
