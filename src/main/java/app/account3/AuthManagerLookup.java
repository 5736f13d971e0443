package app.account3;

import app.device.AppSettings;
import app.di.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class AuthManagerLookup {

	/**
	 * Returns app settings from the container; message only labels the Intrinsics.checkNotNullExpressionValue call.
	 */
	public static AppSettings getAuthManager(String message) {
		AppContainer appContainer = AppContainer.getInstance();
		Intrinsics.checkNotNullExpressionValue(appContainer, message);
		return appContainer.getSettings();
	}

	/**
	 * The same app settings as getAuthManager, under the name some callers use.
	 */
	public static AppSettings lookup(String message) {
		return getAuthManager(message);
	}

	/**
	 * The app settings under the name some callers use; message only labels the check.
	 */
	public static AppSettings getServiceLocator(String message) {
		return getAuthManager(message);
	}
}
