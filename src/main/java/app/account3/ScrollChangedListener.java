package app.account3;

import android.view.ViewTreeObserver;

/**
 * Runs the action on every scroll change of the tree.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    @Override
    public final void onScrollChanged() {
        this.action.invoke();
    }

    public ScrollChangedListener(vl.a_2 function0) {
        this.action = function0;
    }

	public final vl.a_2 action;
}
