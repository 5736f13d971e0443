package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.rx.EventBus;
import stateevents.ReaderToolbarItem;

/**
 * The page view's toolbar: the table of contents button, the item's title and the single/double
 * page switch. Taps are posted on the event bus as ReaderToolbarItem events for the reader to act
 * on.
 */
public class PageViewToolbar extends LinearLayout {
    public MyLibraryItem item;
    public ImageView tocButton;
    public TextView titleView;
    public ImageView pageModeButton;
    /** The top row (buttons and title); the bottom part is whatever the layout adds below it. */
    public boolean topVisible = true;
    public boolean bottomVisible = true;

    public PageViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setItem(MyLibraryItem item) {
        this.item = item;
    }

    /**
     * Adds the buttons and the title in front of the children the layout gave it.
     */
    public void init() {
        if (titleView != null) {
            return;
        }
        tocButton = new ImageView(getContext());
        tocButton.setImageResource(R.drawable.am_view_list);
        tocButton.setOnClickListener(v -> post(ReaderToolbarItem.ToolbarButton.PageSlider, v));
        addView(tocButton, 0);
        titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setOnClickListener(v -> post(ReaderToolbarItem.ToolbarButton.Title, v));
        addView(titleView, 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (item != null && item.getTitle() != null) {
            titleView.setText(item.getTitle());
        }
        pageModeButton = new ImageView(getContext());
        pageModeButton.setImageResource(R.drawable.ic_pageview);
        pageModeButton.setOnClickListener(v -> post(ReaderToolbarItem.ToolbarButton.PageMode, v));
        addView(pageModeButton, 2);
    }

    public final void post(ReaderToolbarItem.ToolbarButton button, View view) {
        EventBus.instance.bus.post(new ReaderToolbarItem(button, view));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The page mode switch is offered only where spreads can be shown (landscape). */
    public void setDoublePageVisibility(boolean visible) {
        if (pageModeButton != null) {
            pageModeButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** The switch shows selected while spreads are on. */
    public void setDoublePage(boolean doublePage) {
        if (pageModeButton != null) {
            pageModeButton.setSelected(doublePage);
        }
    }

    public void setSinglePage(boolean singlePage) {
        setDoublePage(!singlePage);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible && (topVisible || bottomVisible) ? VISIBLE : GONE);
    }

    public void setTopVisibility(boolean visible) {
        topVisible = visible;
        int visibility = visible ? VISIBLE : GONE;
        if (tocButton != null) {
            tocButton.setVisibility(visibility);
            titleView.setVisibility(visibility);
        }
    }

    /** The children the layout added (after the top row) make the bottom part. */
    public void setBottomVisibility(boolean visible, boolean animated) {
        bottomVisible = visible;
        int first = titleView != null ? 3 : 0;
        for (int i = first; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
