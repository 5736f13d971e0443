package com.evsanor.pressreader.android.core;

import android.content.Context;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;

/**
 * The core parts the data services are built on: the app context, the user's preferences, the
 * device's identity and the app settings.
 */
public final class CoreComponent {
    public final Context context;
    public final AppPreferences preferences;
    public final DeviceIdentity deviceIdentity;
    public final AppSettings settings;

    public CoreComponent(Context context, AppPreferences preferences, DeviceIdentity deviceIdentity, AppSettings settings) {
        this.context = context;
        this.preferences = preferences;
        this.deviceIdentity = deviceIdentity;
        this.settings = settings;
    }
}
