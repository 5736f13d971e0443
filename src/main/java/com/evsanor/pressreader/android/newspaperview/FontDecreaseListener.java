package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The font decrease button of the navigation panel: posts the FontDecrease toolbar action for the
 * reader to handle.
 */
public final class FontDecreaseListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public FontDecreaseListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.FontDecrease);
    }
}
