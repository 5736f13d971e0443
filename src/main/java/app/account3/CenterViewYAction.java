package app.account3;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Moves the target view vertically so that its center lines up with the center of the anchor view.
 */
public final class CenterViewYAction
        extends Lambda implements Function0 {
    /**
     * The view whose vertical center is the target position.
     */
    public final View anchorView;
    /**
     * When true, the anchor's own Y is used instead of its position in the window.
     */
    public final boolean isDialog;
    public final View targetView;

    /**
     * Example: anchor at Y 100 with height 40 and target height 20 puts the target at 100 + 20 - 10
     * = 110. Both divisions are integer divisions.
     */
    @Override
    public Object invoke() {
        int[] location = new int[2];
        View view = this.anchorView;
        view.getLocationInWindow(location);
        float f;
        if (this.isDialog) {
            f = view.getY();
        } else {
            f = location[1];
        }
        int width = this.targetView.getHeight();
        f += view.getHeight() / 2;
        View view2 = this.targetView;
        view2.setY(f - width / 2);
        return Unit.INSTANCE;
    }

    public CenterViewYAction(View view, boolean z, View view2) {
        super(0);
        this.anchorView = view;
        this.isDialog = z;
        this.targetView = view2;
    }
}
