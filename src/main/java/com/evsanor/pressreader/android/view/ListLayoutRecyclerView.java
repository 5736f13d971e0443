package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose visibility and height can be set as pending and applied after the current layout
 * pass (by a posted ListLayoutUpdater).
 */
public class ListLayoutRecyclerView extends RecyclerView {
    public boolean pendingVisible;
    public int pendingHeight;

    public ListLayoutRecyclerView(Context context) {
        super(context);
    }

    public ListLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the list a fixed height in pixels. */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
