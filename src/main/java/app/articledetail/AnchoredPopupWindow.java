/*
 * Shows the owning PopupController's popupWindow in place of the usual drop-down placement. On a
 * tablet layout the popup is placed at the anchor's on-screen position, shifted so its right edge
 * meets the anchor's right edge and its bottom stays within the screen height. Otherwise it is
 * drawn at the root view's top-left corner. A null anchor falls back to the controller's view.
 */
package app.articledetail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import app.reader.ui.LayoutUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AnchoredPopupWindow extends PopupWindow {
    public final PopupController owner;

    public AnchoredPopupWindow(PopupController owner, View view, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showAsDropDown(View anchor) {
        PopupController controller = this.owner;
        if (anchor == null) {
            anchor = controller.getView();
        }

        // If both the argument and the controller's view are null, nothing is shown.
        if (anchor != null) {
            if (controller.isTabletLayout()) {
                PopupWindow popup = controller.popupWindow;
                if (popup != null) {
                    View rootView = anchor.getRootView();
                    Intrinsics.checkNotNullExpressionValue(rootView, "anchor.getRootView()");
                    Rect rect = new Rect();
                    // The anchor's visible bounds in global coordinates become the base position
                    // passed to showAtLocation with gravity 0 on the root view.
                    anchor.getGlobalVisibleRect(rect);
                    Object screenHeightValue = LayoutUtils.getScreenSize().second;
                    Intrinsics.checkNotNullExpressionValue(screenHeightValue, "ViewUtils.getScreenSize().second");
                    int screenHeight = ((Number) screenHeightValue).intValue();
                    int edge = rect.top + popup.getHeight();
                    // lift the popup so it does not run past the bottom of the screen
                    int offsetY;
                    if (edge > screenHeight) {
                        // Example: top 1800, popup height 400 and screen height 2000 give an edge
                        // of 2200 and an offset of -200, so the popup starts at 1600.
                        offsetY = -(edge - screenHeight);
                    } else {
                        offsetY = 0;
                    }

                    // align the popup's right edge with the anchor's, unless it would leave the screen on the left
                    int offsetX;
                    computeOffsetX:
                    {
                        // Example: anchor left 500, anchor width 100 and popup width 300 give
                        // -200, so the popup spans 300 to 600 and its right edge matches the
                        // anchor's. With left 100 the sum is -100, so the offset falls back to 0
                        // and the popup starts at the anchor's left.
                        edge = -popup.getWidth() + anchor.getWidth();
                        offsetX = rect.left + edge;
                        if (offsetX >= 0) {
                            offsetX = edge;
                            if (rect.left + edge >= 0) {
                                break computeOffsetX;
                            }
                        }

                        offsetX = 0;
                    }

                    popup.showAtLocation(rootView, 0, rect.left + offsetX, rect.top + offsetY);
                }
            } else {
                PopupWindow popup = controller.popupWindow;
                if (popup != null) {
                    popup.showAtLocation(anchor.getRootView(), 0, 0, 0);
                }
            }
        }
    }
}
