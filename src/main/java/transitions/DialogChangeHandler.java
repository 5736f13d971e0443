package transitions;

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

/**
 * The change of the dialog router: dialogs appear at once over the screen, which stays in view.
 */
public class DialogChangeHandler extends SimpleSwapChangeHandler {

    public DialogChangeHandler() {
        super(false);
    }
}
