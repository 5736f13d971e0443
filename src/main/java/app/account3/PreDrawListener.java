/*
 * Pre-draw listener that runs the given Kotlin function each time, returning true so the pending
 * draw goes ahead.
 */
package app.account3;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public final boolean onPreDraw() {
        this.action.invoke();
        return true;
    }

    public PreDrawListener(kotlin.jvm.functions.Function0 function0) {
        this.action = function0;
    }

	public final kotlin.jvm.functions.Function0 action;
}
