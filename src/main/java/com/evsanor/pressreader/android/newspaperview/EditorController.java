package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The radio button of the reader's navigation panel: posts the radio toolbar action.
 */
public final class EditorController implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public EditorController(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.Radio);
    }
}
