// Stand-in for the Braze (Appboy) SDK's user: keeps the profile fields and custom attributes in memory.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters store any value and always return true, unlike the SDK, whose setters return false for
 * input they reject.
 */
public class AppboyUser {
    private final String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    public AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized Object getAttribute(String key) {
        return attributes.get(key);
    }

    private synchronized boolean put(String key, Object value) {
        attributes.put(key, value);
        return true;
    }

    public boolean setFirstName(String firstName) { return put("first_name", firstName); }

    public boolean setLastName(String lastName) { return put("last_name", lastName); }

    public boolean setEmail(String email) { return put("email", email); }

    public boolean setCustomUserAttribute(String key, String value) { return put(key, value); }

    public boolean setCustomUserAttribute(String key, boolean value) { return put(key, value); }

    public boolean setCustomAttributeArray(String key, String[] values) { return put(key, values.clone()); }

    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) { return put("email_subscribe", type); }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) { return put("push_subscribe", type); }
}
