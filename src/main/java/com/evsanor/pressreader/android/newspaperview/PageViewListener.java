package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The page-view button of the navigation panel: marks page view as chosen and asks the reader,
 * over the event bus, to switch to it.
 */
public final class PageViewListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public PageViewListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.setPageTextMode(true);
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.PageView);
    }
}
