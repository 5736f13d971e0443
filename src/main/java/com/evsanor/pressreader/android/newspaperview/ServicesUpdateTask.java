package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The navigation panel's font button: asks the reader for its font settings.
 */
public final class ServicesUpdateTask implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public ServicesUpdateTask(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.Font);
    }
}
