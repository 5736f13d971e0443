package oem

import app.access.ServiceRepository
import app.device.DeviceIdentity
import app.interests.sync.ServiceDataRegistry
import com.evsanor.pressreader.android.core.net.AuthService
import login.AppToken

/**
 * For partner (OEM) builds: gives the partner's pages the token of the service the reader uses.
 */
class OemServiceHelper(
    private val serviceManager: ServiceRepository,
    private val generalInfo: DeviceIdentity,
    private val subscriptionRepository: ServiceDataRegistry
) : AppToken {

    /** The access token of the reader's service, or "" when there is none (not signed in, offline). */
    override fun getToken(type: AppToken.TokenType): String {
        val service = serviceManager.getDefaultService() ?: return ""
        return AuthService.getToken(service) ?: ""
    }

    companion object
}
