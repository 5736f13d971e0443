/*
 * Returns the session store's current service, using caller as the message of the check that the
 * locator instance is not null.
 */
package app.issues5;

import com.evsanor.pressreader.android.core.Service;

import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLookup {

  public static Service locateService(String caller) {
    ServiceLocator locator = ServiceLocator.getInstance();
    Intrinsics.checkNotNullExpressionValue(locator, caller);
    return locator.getSessionStore().getCurrentService();
  }
}
