// Stand-in for the Braze (Appboy) SDK's web view state listener interface.
package com.appboy.ui.inappmessage.listeners;

public interface IWebViewClientStateListener {
    /** Called when the message page has finished loading. */
    void a();
}
