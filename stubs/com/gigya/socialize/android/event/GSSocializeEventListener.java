// Stand-in for the Gigya SDK's sign-in event listener interface.
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

public interface GSSocializeEventListener {
    void onLogin(String provider, GSObject user, Object context);

    void onConnectionAdded(String provider, GSObject user, Object context);

    void onConnectionRemoved(String provider, Object context);

    void onLogout(Object context);
}
