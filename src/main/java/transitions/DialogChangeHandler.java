package transitions;

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

/**
 * The change of the dialog router when its backstack is set anew once the splash is done: the new
 * root appears at once and the view it replaces (the splash's) is removed. The tab's screen, in its
 * own container under the dialog router's, stays in view.
 */
public class DialogChangeHandler extends SimpleSwapChangeHandler {

    public DialogChangeHandler() {
        super(true);
    }
}
