package app.transition;

import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

/**
 * The change of the app's screens: the new screen slides in from the side. With
 * removesFromViewOnPush false the screen below stays in the view hierarchy.
 */
public class DefaultChangeHandler extends HorizontalChangeHandler {

    public DefaultChangeHandler() {
        super();
    }

    public DefaultChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }
}
