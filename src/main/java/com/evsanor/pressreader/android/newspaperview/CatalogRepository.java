package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import stateevents.ReaderToolbarItem;

/**
 * The favourite button of the navigation panel: asks the reader, over the event bus, to add the
 * publication to the favourites or take it out.
 */
public final class CatalogRepository implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public CatalogRepository(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        NewspaperViewNavigationPanel.postAction(panel, ReaderToolbarItem.ToolbarButton.Favorites);
    }
}
