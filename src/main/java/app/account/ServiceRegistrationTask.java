/*
 * Runs one of two account calls, chosen by constructor. Mode 0 sends a "universal-register"
 * request built from client number, activation number and user name. It collects the service-name
 * elements of the response into a map through SAX listeners, and returns null, the map itself, or
 * a copy sorted by a shared comparator. Mode 1 saves an optional service and returns the result of
 * the AuthManager's activation request for the controller's url and the device id from prefs.
 */
package app.account;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.access.Holder;
import app.worker.ComparatorHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ServiceRegistrationTask implements Callable<Object> {
    /**
     * Set by the constructors to 0 or 1; the default branch of call() handles mode 1.
     */
    public final int mode;
    public final AuthController owner;
    public final Object argument;
    /**
     * In both modes this holds the client number.
     */
    public final String code;
    /**
     * Holds the activation number in mode 0 and the activation code in mode 1.
     */
    public final String region;

    @Override
    public final Object call()
        throws Exception {
        switch (mode) {
            case 0: {
                // Asks the server which services match the given credentials
                AuthController caller = owner;
                String clientNumber = this.code;
                String activationNumber = region;
                String userName = (String) this.argument;

                AuthManager authorization = caller.authorization;
                String url = caller.url;
                Objects.requireNonNull(authorization);

                // Filled by the listeners while the response is parsed, with name carrying a value
                // captured when each service-name element starts.
                HashMap<String, String> ids = new HashMap<String, String>(1);

                ServiceRequest request = new ServiceRequest("universal-register", false, false);
                request.includeAuth = false;

                request.extraParams = authorization.buildRegisterXml(clientNumber, activationNumber, userName) + "<resend-issues>0</resend-issues>";

                Holder<String> name = new Holder<String>();
                // The listeners must be attached before performRequest, because the response is
                // parsed during that call.
                Element service = request.responseElement.getChild("service-name");
                service.setStartElementListener(new ElementAttrListener(name));
                service.setEndTextElementListener(new ValueTextListener(ids, name));

                request.performRequest(null, url, 30000);
                // No entries gives null and one entry returns the HashMap unchanged; with more,
                // for example three, the entries are sorted and copied into a LinkedHashMap so
                // iteration keeps the sorted order.
                if (ids.isEmpty()) {
                    return null;
                }
                if (ids.size() == 1) {
                    return ids;
                }
                LinkedList<Map.Entry<String, String>> list = new LinkedList<Map.Entry<String, String>>(ids.entrySet());

                Collections.sort(list, ComparatorHolder.comparator);

                LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
                Iterator<Map.Entry<String, String>> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    result.put(entry.getKey(), entry.getValue());
                }
                return result;
            }
            default: {
                AuthController caller = owner;
                Service service = (Service) this.argument;
                String clientNumber = this.code;
                String activationCode = region;

                // The given service is saved before activation is requested, so it is already
                // stored when the request is sent.
                if (service != null) {
                    caller.authorization.saveService(service, false);
                }
                return caller.authorization.requestActivation(caller.url, caller.prefs.deviceId, clientNumber, activationCode);
            }
        }
    }

    /**
     * Mode 1; the service may be null, in which case nothing is saved before activation.
     */
    public ServiceRegistrationTask(AuthController authController, Service service, String code, String region) {
        mode = 1;
        owner = authController;
        argument = service;
        this.code = code;
        this.region = region;
    }

    /**
     * Mode 0; note the parameter order: code, region, then the user name, which ends up in
     * argument.
     */
    public ServiceRegistrationTask(AuthController authController, String code, String region, String userName) {
        mode = 0;
        owner = authController;
        this.code = code;
        this.region = region;
        argument = userName;
    }
}
