package ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ViewBounds {

    private ViewBounds() {
    }

    /**
     * The view's bounds in the coordinates of one of its ancestors: the layout positions of the view
     * and of each parent up to the ancestor are added up; scroll offsets are not taken into account.
     * An ancestor that is not one leaves the bounds in the coordinates of the view's root.
     */
    public static Rect getRelativeRect(View view, View ancestor) {
        int left = view.getLeft();
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != ancestor) {
            View parentView = (View) parent;
            left += parentView.getLeft();
            top += parentView.getTop();
            parent = parentView.getParent();
        }
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
