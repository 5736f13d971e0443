package animation;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

/**
 * Fades a screen in; as an overlay it leaves the screen below in view, otherwise it replaces it.
 */
public class OverlayTransition extends FadeChangeHandler {

    public OverlayTransition(boolean overlay) {
        super(!overlay);
    }

    public OverlayTransition() {
        this(false);
    }
}
