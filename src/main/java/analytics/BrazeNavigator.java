/*
 * Handles Braze (Appboy) deep-link navigation. A URI on one specific host opens the Main activity,
 * passing the URI as the branch extra and asking for a new session. Any other URI relaunches the
 * app's own launcher intent with the URI as its data. Intent flags come from the library's default
 * AppboyNavigator, and news-feed actions do nothing.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.appboy.IAppboyNavigator;
import com.appboy.ui.AppboyNavigator;
import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class BrazeNavigator implements IAppboyNavigator {

	@Override
	public int getIntentFlags(IAppboyNavigator.IntentFlagPurpose intentFlagPurpose) {
		return new AppboyNavigator().getIntentFlags(intentFlagPurpose);
	}

	@Override
	public void gotoUri(Context context, UriAction uriAction) {
		Uri uri;
		String host;
		// A null action or URI leaves the host null, which sends control to the launcher-intent
		// branch.
		if (uriAction != null && (uri = uriAction.getUri()) != null) {
			host = uri.getHost();
		} else {
			host = null;
		}
		if (Intrinsics.areEqual(host, "dailyhub.example")) {
			Intent intent = new Intent(context, Main.class);
			intent.putExtra("branch", uriAction.getUri().toString());
			intent.putExtra("branch_force_new_session", true);
			if (context != null) {
				context.startActivity(intent);
			}
		} else {
			PackageManager packageManager;
			Intent launchIntent;
			if (context != null && (packageManager = context.getPackageManager()) != null) {
				launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
			} else {
				launchIntent = null;
			}
			if (launchIntent != null) {
				launchIntent.setData(uriAction != null ? uriAction.getUri() : null);
			}
			if (context != null) {
				context.startActivity(launchIntent);
			}
		}
	}

	@Override
	public void gotoNewsFeed(Context context, NewsfeedAction newsfeedAction) {

	}

}
