// Stand-in for the Braze (Appboy) SDK's open-news-feed action.
package com.appboy.ui.actions;

import android.os.Bundle;

public class NewsfeedAction {
    private final Bundle extras;

    public NewsfeedAction(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
