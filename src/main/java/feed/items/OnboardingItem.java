/*
 * Onboarding prompt row of view type 14 built from JSON. The token becomes the title, and
 * data.onboardingStatus picks the status by its ordinal.
 */
package feed.items;

import com.google.gson.JsonObject;

import json.JsonUtil;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingItem implements FeedItem {
    public OnboardingStatus status;
    public String token;

    public OnboardingItem(final JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        this.status = OnboardingStatus.NotCompleted;
        this.token = JsonUtil.getString(jsonObject, "token");
        int statusIndex = JsonUtil.getInt(jsonObject, "data.onboardingStatus");
        // Out-of-range values fall back to 0, which is NotCompleted. For example, 5 or -1 gives
        // NotCompleted, while 2 gives Canceled, the enum's last index.
        if (statusIndex < 0 || statusIndex > 2) {
            statusIndex = 0;
        }
        this.status = OnboardingStatus.values()[statusIndex];
    }

    @Override
    public String title() {
        return this.token;
    }

    @Override
    public long getItemId() {
        return this.hashCode();
    }

    @Override
    public int viewType() {
        return 14;
    }

    public enum OnboardingStatus {
        NotCompleted,
        Completed,
        Canceled
    }
}
