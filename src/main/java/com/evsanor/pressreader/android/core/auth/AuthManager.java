package com.evsanor.pressreader.android.core.auth;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.access.ServiceRepository;
import app.db.ServiceStore;
import app.device.AppPreferences;
import app.device.DeviceIdentity;
import app.di.AppContainer;
import app.migration.MigrationRequest;
import app.rx.EventBus;
import stateevents.ServicePair;

/**
 * Registers and activates accounts (services) on this device: builds the authentication parts of
 * the service requests, sends the registration and activation requests, and keeps the services
 * they return in the service repository.
 */
public class AuthManager {
    /**
     * Held while a registration checks for and adds a service, so two cannot add the same one.
     */
    public final Object lock = new Object();
    public final AppPreferences preferences;
    public final DeviceIdentity generalInfo;
    public final ServiceRepository serviceManager;
    public final MigrationRequest migrationRequest;
    /**
     * The services known on this device, by name.
     */
    public final ServiceRepository serviceCache;

    public AuthManager(AppPreferences preferences, DeviceIdentity generalInfo, ServiceRepository serviceManager, MigrationRequest migrationRequest) {
        this.preferences = preferences;
        this.generalInfo = generalInfo;
        this.serviceManager = serviceManager;
        this.migrationRequest = migrationRequest;
        // The service manager is the repository itself when it is one; otherwise the container's.
        Object manager = serviceManager;
        this.serviceCache = manager instanceof ServiceRepository
                ? (ServiceRepository) manager
                : AppContainer.getInstance().getSessionStore();
    }

    /**
     * The authentication part of a registration by credentials: the user name (e-mail), the
     * password and the name the user gives this device; extraXml (social sign-in data) goes
     * inside it.
     */
    public String buildAuthenticationXml(String userName, String password, String clientName, String extraXml) {
        return "<authentication><user-name>" + escape(userName) + "</user-name><password>" + escape(password)
                + "</password><client-name>" + escape(clientName) + "</client-name>"
                + (extraXml != null ? extraXml : "") + "</authentication>";
    }

    /**
     * The authentication part of the look-up of the services some credentials belong to: the
     * login (e-mail), the password and the name the user gives this device.
     */
    public String buildRegisterXml(String login, String password, String clientName) {
        return buildAuthenticationXml(login, password, clientName, null);
    }

    /**
     * Keeps the service in the repository under its name and in its stored row, which a new
     * registration under a known name takes over; notify updates the accounts summary and
     * announces the service (a ServicePair of it and the one it replaces), which loads its
     * catalogue.
     */
    public void saveService(Service service, boolean notify) {
        ServiceRepository repository = serviceCache;
        Service previous;
        synchronized (lock) {
            previous = repository.services.put(service.getName(), service);
            if (previous != null && service.serviceId == 0) {
                service.serviceId = previous.serviceId;
            }
        }
        ServiceStore.save(service);
        if (notify) {
            repository.updateSummary();
            EventBus.instance.events.publish(new ServicePair(service, previous));
        }
    }

    /**
     * Sends a registration and keeps the service the reply describes; null when the reply names
     * none.
     */
    public Service registerService(String url, String clientNumber, ServiceRequest request, Service.AccountType accountType) throws Exception {
        final Service service = new Service();
        final String[] name = new String[1];
        Element reply = request.responseElement;
        reply.getChild("service-name").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                name[0] = body;
            }
        });
        reply.getChild("activation-number").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                service.activationId = body;
            }
        });
        reply.getChild("display-name").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                service.preferredName = body;
                service.displayName = body;
            }
        });
        reply.getChild("user-name").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                service.userName = body;
            }
        });
        request.execute(null, url, 30000);
        if (TextUtils.isEmpty(name[0])) {
            return null;
        }
        service.name = name[0];
        // An activation whose reply names the account's user (an external sign-in's key) is the user's.
        service.accountType = TextUtils.isEmpty(service.userName) ? accountType : Service.AccountType.RegisteredUser;
        // As ServiceRepository reads a stored service back: the app's own service is
        // trial-eligible, and every service in all-services mode.
        service.trialEligible = AppContainer.getInstance().getSettings().appMode.allowAllServices
                || name[0].equalsIgnoreCase(generalInfo.serviceName);
        saveService(service, true);
        return service;
    }

    /**
     * Asks the server to activate this device with the client and activation numbers; returns the
     * activated service, or null when the reply names none.
     */
    public Service requestActivation(String url, String clientId, String clientNumber, String activationCode) throws Exception {
        ServiceRequest request = new ServiceRequest("activate", false, false);
        request.extraParams = "<client-id>" + escape(clientId) + "</client-id><client-number>" + escape(clientNumber)
                + "</client-number><activation-code>" + escape(activationCode) + "</activation-code>";
        return registerService(url, clientNumber, request, Service.AccountType.DeviceAccount);
    }

    /**
     * Authorizes this device for the named service at url, without user credentials, when no
     * service of that name is known yet; returns the known or newly registered service, or null
     * when the reply names none.
     */
    public Service authorize(String url, String serviceName) throws Exception {
        synchronized (lock) {
            Service known = serviceName != null ? serviceCache.services.get(serviceName) : null;
            if (known != null) {
                return known;
            }
            ServiceRequest request = new ServiceRequest("universal-register", false, false);
            request.includeAuth = false;
            request.extraParams = "<service-name>" + escape(serviceName) + "</service-name>"
                    + "<advertising-id>" + generalInfo.advertisingId + "</advertising-id>"
                    + "<vendor-id>" + generalInfo.vendorId + "</vendor-id>";
            return registerService(url, null, request, Service.AccountType.DeviceAccount);
        }
    }

    private static String escape(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * The service the app works with now; null until set or loaded.
     */
    public volatile Service currentService;

    /**
     * Makes the service the current one and keeps it in the repository; notify updates the
     * accounts summary.
     */
    public void setService(Service service, boolean notify) {
        currentService = service;
        if (service != null) {
            saveService(service, notify);
        }
    }

    /**
     * The current service: the one set, else the repository's active one; when the device has
     * none yet, authorizes it for the service its identity names.
     */
    public Service load() throws Exception {
        Service service = currentService;
        if (service == null) {
            service = serviceCache.getActiveService();
        }
        if (service == null && !TextUtils.isEmpty(generalInfo.serviceName)) {
            service = authorize(null, generalInfo.serviceName);
        }
        currentService = service;
        return service;
    }

    /**
     * Writes each known service's url, opt-out and offline settings where the repository reads
     * them at start, and updates the accounts summary.
     */
    public void save() {
        android.content.SharedPreferences.Editor edit = serviceCache.context.getSharedPreferences("services", 0).edit();
        for (Service service : serviceCache.getAllServices()) {
            edit.putString(service.getName() + "_url", service.url);
            edit.putBoolean(service.getName() + "_optout", service.optedOut);
            edit.putBoolean(service.getName() + "_offline", service.offline);
        }
        edit.apply();
        serviceCache.updateSummary();
    }

    /**
     * Refreshes the current service.
     */
    public void refresh() {
        Service service = currentService != null ? currentService : serviceCache.getActiveService();
        if (service != null) {
            refresh(service, false);
        }
    }

    /**
     * Marks the service synced now and keeps it in the repository; notify updates the accounts
     * summary.
     */
    public void refresh(Service service, boolean notify) {
        service.lastSync = System.currentTimeMillis();
        saveService(service, notify);
    }

    /**
     * Removes the service (account) from this device; the flag goes out with the change event.
     */
    public void updateService(Service service, boolean notify) {
        serviceCache.removeService(service.getName(), notify);
        if (service.equals(currentService)) {
            currentService = null;
        }
    }

    /**
     * Signs the service (account) out of this device.
     */
    public void signOut(Service service, boolean notify) {
        updateService(service, notify);
    }

    /**
     * Drops the current service once no session is left, so the next load picks it anew.
     */
    public void logout() {
        currentService = null;
        serviceCache.updateSummary();
    }

    /**
     * Makes the repository's default service the current one.
     */
    public void resetToDefault() {
        currentService = serviceCache.getDefaultService();
        serviceCache.updateSummary();
    }

    /**
     * Registers this device for the named service at url again, even when the service is known,
     * and keeps the service the reply describes.
     */
    public Service reauthorize(String url, String serviceName) throws Exception {
        synchronized (lock) {
            ServiceRequest request = new ServiceRequest("universal-register", false, false);
            request.includeAuth = false;
            request.extraParams = "<service-name>" + escape(serviceName) + "</service-name>"
                    + "<advertising-id>" + generalInfo.advertisingId + "</advertising-id>"
                    + "<vendor-id>" + generalInfo.vendorId + "</vendor-id>";
            Service service = registerService(url, null, request, Service.AccountType.DeviceAccount);
            if (service != null && currentService != null && serviceName != null && serviceName.equals(currentService.getName())) {
                currentService = service;
            }
            return service;
        }
    }
}
