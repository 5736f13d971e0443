package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The navigation panel's "larger text" button: asks the reader to increase the font size.
 */
public final class BackClickListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public BackClickListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.FontIncrease);
    }
}
