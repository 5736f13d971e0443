// Stand-in for the Braze (Appboy) SDK's push service: claims push messages that carry the SDK's marker key and keeps them in memory.
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    /** Data key that marks a message as sent by the messaging service. */
    public static final String MARKER_KEY = "appboy";

    private static final List<Map<String, String>> handledMessages = new ArrayList<>();

    /** True when the message was sent by the messaging service and is handled here. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage message) {
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        if (data == null || !data.containsKey(MARKER_KEY)) {
            return false;
        }
        synchronized (handledMessages) {
            handledMessages.add(data);
        }
        return true;
    }

    public static List<Map<String, String>> getHandledMessages() {
        synchronized (handledMessages) {
            return Collections.unmodifiableList(new ArrayList<>(handledMessages));
        }
    }
}
