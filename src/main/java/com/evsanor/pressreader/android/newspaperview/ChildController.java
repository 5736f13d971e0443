/*
 * Finds the Activity behind the navigation panel's context and finishes it when the exit button is
 * tapped.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The exit button shown when the reader was opened by another app: leaves the reader.
 */
public final class ChildController implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public ChildController(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Context context = panel.getContext();
        // The context may be a chain of wrappers around the Activity, so base contexts are
        // unwrapped until an Activity or a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no Activity found, the tap does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
