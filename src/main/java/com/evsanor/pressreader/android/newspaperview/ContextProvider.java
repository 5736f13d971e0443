package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The text-view button of the navigation panel: marks text view as chosen and asks the reader,
 * over the event bus, to switch to it.
 */
public final class ContextProvider implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public ContextProvider(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.setPageTextMode(false);
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.TextView);
    }
}
