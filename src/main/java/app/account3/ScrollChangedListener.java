/*
 * Scroll listener for a view tree that runs the given Kotlin function, with no arguments, on every
 * scroll change.
 */
package app.account3;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    @Override
    public final void onScrollChanged() {
        this.action.invoke();
    }

    public ScrollChangedListener(kotlin.jvm.functions.Function0 function0) {
        this.action = function0;
    }

	public final kotlin.jvm.functions.Function0 action;
}
