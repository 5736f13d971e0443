/*
 * Click handler for the gift banner. It finds the Activity behind the parent's context, asks for
 * fine location permission, and then reports a Proceed action for the hot-spot services banner on
 * the publications tab through the adapter's analytics tracker.
 */
package app.publications2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import analytics2.AnalyticsEvents;
import app.permissions.PermissionUtils;
import app.navigation3.ScreenNavigator.RouterLookup;
import kotlin.jvm.internal.Intrinsics;

public final class GiftBannerClickListener implements View.OnClickListener {

    public final HubItemsAdapter adapter;
    public final ViewGroup parent;

    public GiftBannerClickListener(HubItemsAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Activity findActivity = RouterLookup.Companion.findActivity(parent.getContext());
        // If no activity is found behind the context, this check throws, and both the permission
        // request and the tracking are skipped.
        Intrinsics.checkNotNull(findActivity);
        PermissionUtils.requestPermissions(findActivity, "android.permission.ACCESS_FINE_LOCATION");
        // Tracking is sent right after the permission request is made, whatever the user later
        // answers.
        adapter.navigator.trackBannerShown(AnalyticsEvents.BannerType.HotSpotServices, AnalyticsEvents.BannerAction.Proceed, AnalyticsEvents.BannerTab.Publications);
    }
}
