package com.evsanor.pressreader.android.core;

import android.content.Context;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;

/**
 * The app database the data services are built on, opened with the core parts they share: the app
 * context, the user's preferences, the device's identity and the app settings.
 */
public final class CoreComponent extends DatabaseHelper {
    public final Context context;
    public final AppPreferences preferences;
    public final DeviceIdentity deviceIdentity;
    public final AppSettings settings;

    public CoreComponent(Context context, AppPreferences preferences, DeviceIdentity deviceIdentity, AppSettings settings) {
        super(context);
        this.context = context;
        this.preferences = preferences;
        this.deviceIdentity = deviceIdentity;
        this.settings = settings;
    }
}
