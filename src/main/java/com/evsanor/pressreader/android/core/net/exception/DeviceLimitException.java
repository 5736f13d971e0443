package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;

/**
 * The account has reached its device limit (server errors 201 and 202). extras carries what the
 * device management screen needs: the account's devices ("devices") and the user name
 * ("username", the key the device screen's deauthorize button reads).
 */
public class DeviceLimitException extends ResponseException {
    public final Bundle extras = new Bundle();

    public DeviceLimitException(int errorCode, String message, ArrayList<AccountDevice> devices, String userName) {
        super(errorCode, message);
        extras.putParcelableArrayList("devices", new ArrayList<>(devices));
        extras.putString("username", userName);
    }
}
