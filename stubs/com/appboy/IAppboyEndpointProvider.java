// Stand-in for the Braze (Appboy) SDK's endpoint provider interface.
package com.appboy;

import android.net.Uri;

public interface IAppboyEndpointProvider {
    Uri getApiEndpoint(Uri uri);
}
