package app.account3;

import com.evsanor.pressreader.android.core.Service;
import app.access.ServiceRepository;
import app.di.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLookup {

	/**
	 * Returns the active service from the shared container; message is only the label passed to
	 * Intrinsics.checkNotNullExpressionValue.
	 */
	public static Service getService(String message) {
		AppContainer appContainer = AppContainer.getInstance();
		Intrinsics.checkNotNullExpressionValue(appContainer, message);
		return appContainer.getSessionStore().getActiveService();
	}

	/**
	 * The active service, as getService gives it; the name most callers use.
	 */
	public static Service currentService(String message) {
		return getService(message);
	}
	/** The same lookup under the name some callers use. */
	public static Service locateService(String message) {
		return getService(message);
	}
	/** The same lookup under the name some callers use. */
	public static Service lookup(String message) {
		return getService(message);
	}
	/** The session store that holds every service, under the name some callers use. */
	public static ServiceRepository getServiceManager(String message) {
		AppContainer appContainer = AppContainer.getInstance();
		Intrinsics.checkNotNullExpressionValue(appContainer, message);
		return appContainer.getSessionStore();
	}
	/** The active service, for callers that give no label. */
	public static Service getService() {
		return getService("ServiceLocator.getInstance()");
	}
}
