/*
 * Registers a named service as a registered user, or returns the one already cached. call() first
 * saves an optional given service, then, while holding the AuthManager's lock, looks the name up
 * in its service cache. Only when no entry exists, or the entry is not a registered user, does it
 * build a "universal-register" XML body and let the AuthManager register it against the
 * controller's url. The result is the cached or newly registered Service.
 */
package app.account;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.concurrent.Callable;

public final class RegisterServiceTask implements Callable<Object> {
    /**
     * Supplies the AuthManager, whose lock, cache and general info are used, and the url the
     * registration is sent to.
     */
    public final AuthController owner;
    public final Service service;
    public final String serviceName;
    public final String userName;
    public final String password;
    public final String clientNumber;
    public final String socialIdentifier;
    public final String signature;
    public final String signatureTimestamp;
    public final String socialData;

    @Override
    public final Object call()
        throws Exception {
        AuthController instance = this.owner;
        Service service = this.service;
        String serviceName = this.serviceName;
        String userName = this.userName;
        String password = this.password;
        String clientNumber = this.clientNumber;
        String socialIdentifier = this.socialIdentifier;
        String signature = this.signature;
        String signatureTimestamp = this.signatureTimestamp;
        String socialData = this.socialData;

        // The optional service is saved before the lock is taken, so it is already stored when the
        // cache is checked.
        if (service != null) {
            instance.authorization.saveService(service, false);
        }
        AuthManager authorization = instance.authorization;
        String url = instance.url;
        // The cache check and the registration run under authorization.lock, so another holder of
        // that lock cannot act between the lookup and the registration.
        synchronized (authorization.lock) {
            // Registers only when no usable service of that name is known yet
            Service registered = authorization.serviceCache.services.get(serviceName);
            // A cached entry that is already a registered user is returned as is, and no request
            // is sent.
            if (registered == null || !registered.isRegisteredUser()) {
                // Each social element is added only when its value is non-null, always in the
                // order identifier, signature, timestamp; with only a signature set, the text is
                // just the signature element.
                String socialXml = "";
                if (socialIdentifier != null) {
                    socialXml = "<social-identifier>" + escapeXml(socialIdentifier) + "</social-identifier>";
                }
                if (signature != null) {
                    socialXml = socialXml + "<signature>" + escapeXml(signature) + "</signature>";
                }
                if (signatureTimestamp != null) {
                    socialXml = socialXml + "<signature-timestamp>" + escapeXml(signatureTimestamp) + "</signature-timestamp>";
                }
                // social-data, when present, is appended after the other social elements, and the
                // combined text goes into buildAuthenticationXml; resend-issues is fixed at 0.
                String registerXml = "<service-name>" + escapeXml(serviceName) + "</service-name>"
                        + authorization.buildAuthenticationXml(userName, password, clientNumber, socialData != null ? socialXml + "<social-data>" + escapeXml(socialData) + "</social-data>" : socialXml)
                        + "<resend-issues>0</resend-issues>";
                // The advertising and vendor ids from the AuthManager's general info are appended
                // after the register body, in that order.
                String withAdvertisingId = registerXml + "<advertising-id>" + authorization.generalInfo.advertisingId + "</advertising-id>";
                String withVendorId = withAdvertisingId + "<vendor-id>" + authorization.generalInfo.vendorId + "</vendor-id>";
                ServiceRequest request = new ServiceRequest("universal-register", false, false);
                request.includeAuth = false;
                request.extraParams = withVendorId;
                // The AuthManager's result replaces the cached lookup and is returned while the
                // lock is still held.
                registered = authorization.registerService(url, clientNumber, request, Service.AccountType.RegisteredUser);
            }
            return registered;
        }
    }

    /**
     * Encodes <, >, & and quotes as entities; null stays null.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public RegisterServiceTask(AuthController authController, Service service, String serviceName, String userName, String password, String clientNumber, String socialIdentifier, String signature, String signatureTimestamp, String socialData) {
        owner = authController;
        this.service = service;
        this.serviceName = serviceName;
        this.userName = userName;
        this.password = password;
        this.clientNumber = clientNumber;
        this.socialIdentifier = socialIdentifier;
        this.signature = signature;
        this.signatureTimestamp = signatureTimestamp;
        this.socialData = socialData;
    }
}
