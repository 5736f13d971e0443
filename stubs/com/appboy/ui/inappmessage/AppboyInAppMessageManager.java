// Stand-in for the Braze (Appboy) SDK's in-app message manager: counts display requests; there are no messages to show.
package com.appboy.ui.inappmessage;

public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager instance = new AppboyInAppMessageManager();

    private int displayRequests;

    public static AppboyInAppMessageManager getInstance() {
        return instance;
    }

    public synchronized int getDisplayRequests() {
        return displayRequests;
    }

    /** Asks the manager to show the next message once the message's page has loaded. */
    public static void b(AppboyInAppMessageManager manager) {
        synchronized (manager) {
            manager.displayRequests++;
        }
    }
}
