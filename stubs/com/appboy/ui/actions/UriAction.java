// Stand-in for the Braze (Appboy) SDK's open-URI action.
package com.appboy.ui.actions;

import android.net.Uri;

public class UriAction {
    private final Uri uri;

    public UriAction(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
