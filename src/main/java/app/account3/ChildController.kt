package app.account3

import externalauth.ExternalSystem as SocialProvider
import com.evsanor.pressreader.android.core.Service

/**
 * Once the current service has been loaded, signs the provider out of it (keeping the account
 * unless the service is a device account), the same as when a service was already there.
 */
class ChildController(
    private val controller: AuthorizationController,
    private val provider: SocialProvider
) : io.reactivex.functions.Consumer<Service> {

    override fun accept(server: Service) {
        provider.signOut(
            controller.getActivity(),
            server,
            !server.isDeviceAccount(),
            null,
            AuthProviderListener(controller, provider.id, server)
        )
    }
}
