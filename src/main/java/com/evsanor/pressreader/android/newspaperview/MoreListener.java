package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The panel's "more" button: announces the More toolbar action to the reader.
 */
public final class MoreListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public MoreListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.More);
    }
}
