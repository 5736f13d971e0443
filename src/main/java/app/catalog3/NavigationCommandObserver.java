/*
 * Turns a finish navigation event from the catalog view model into two steps. First it may open a
 * screen on the fragment's main router. Then it finishes the fragment with a result code and an
 * intent carrying the destination string. Null events and events of any other type are ignored.
 */
package app.catalog3;

import android.content.Intent;

import com.bluelinelabs.conductor.Router;

import kotlin.jvm.internal.Intrinsics;

import app.account3.ServiceLocatorKt;
import app.catalog4.CatalogViewModel;
import app.navigation3.ScreenNavigator;

public final class NavigationCommandObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public NavigationCommandObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CatalogViewModel.NavigationEvent navigationEvent = (CatalogViewModel.NavigationEvent) obj;
        if (navigationEvent != null) {
            if (navigationEvent instanceof CatalogViewModel.NavigationEvent.Finish) {
                CatalogViewModel.NavigationEvent.Finish navigateTo = (CatalogViewModel.NavigationEvent.Finish) navigationEvent;
                String destination = navigateTo.getDestination();
                boolean useAlternateResult = navigateTo.isSkipped();
                Router mainRouter = this.owner.getMainRouter();
                ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                // Without a main router no screen is opened, but the fragment is still finished
                // below with its result.
                if (mainRouter != null) {
                    // Only the home and local-store destinations open a screen here. Any other
                    // destination, including back, just falls through to finishing.
                    switch (destination) {
                        case "DESTINATION_SCREEN_HOME":
                            navigator.openHome(mainRouter);
                            break;
                        case "DESTINATION_SCREEN_LOCAL_STORE":
                            Class localStoreController = navigator.controllerRegistry.getLocalStoreController();
                            // The local-store screen is pushed only when the registry supplies a
                            // controller class; otherwise nothing is opened.
                            if (localStoreController != null) {
                                navigator.openController(mainRouter, localStoreController);
                            }
                            break;
                    }
                }
                // 0 when going back, 2 for the alternate result, otherwise RESULT_OK (-1)
                int resultCode;
                // The back check comes first, so a back destination yields 0 even when the event
                // is marked skipped. A skipped home destination yields 2, and an unskipped one
                // yields -1.
                if (Intrinsics.areEqual(destination, "DESTINATION_SCREEN_BACK")) {
                    resultCode = 0;
                } else if (useAlternateResult) {
                    resultCode = 2;
                } else {
                    resultCode = -1;
                }
                Intent intent = new Intent();
                intent.putExtra("DESTINATION_SCREEN_KEY", destination);
                this.owner.finishWithTargetController(resultCode, intent);
                if (resultCode == -1) {
                    this.owner.getActivityAsBase();
                }
            }
        }
    }
}
