package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.view.View;

import ui.ActivityFinder;

/**
 * The back button of the tablet navigation panel: goes back in the activity that shows the panel.
 */
public final class AccountItemClickListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public AccountItemClickListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Activity activity = ActivityFinder.findActivity(panel.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
