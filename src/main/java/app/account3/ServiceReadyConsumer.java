/*
 * Waits for a Service value and, once a non-null one arrives, starts provider handling through
 * handleProviderSelected for the ExternalSystem captured at construction. The Service is only
 * checked for null, never used.
 */
package app.account3;

import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalSystem;
import io.reactivex.functions.Consumer;

public final class ServiceReadyConsumer<T> implements Consumer {
    public final AuthorizationController controller;
    public final ExternalSystem extSystem;

    public ServiceReadyConsumer(AuthorizationController authorizationController, ExternalSystem externalSystem) {
        this.controller = authorizationController;
        this.extSystem = externalSystem;
    }

    @Override
    public void accept(Object o) {
        if ((Service) o != null) {
            AuthorizationController.handleProviderSelected(this.controller, this.extSystem);
        }
    }
}
