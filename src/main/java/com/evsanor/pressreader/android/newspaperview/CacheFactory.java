package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

/**
 * Tapping the panel's title on a phone slides the navigation panel away.
 */
public final class CacheFactory implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public CacheFactory(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.setPanelShown(false);
    }
}
