// Part of the server stand-in (see StandInServer): the start-up commands, reachability and
// device authorization. A device is activated once per client id (a second start finds its
// activation), gets an access token per device for the REST calls, and reads the remote config,
// hotspot state, ad units, client settings, analytics profiles, trial eligibility, online-view
// address and onboarding status, and records the trackers' hits (the partner analytics' events
// among them). The values it serves are in data/device.json; the About pages the build names
// (pages/NAME) are plain pages in data/pages/.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceArea implements StandInServer.Area {

    /** data/device.json */
    static final class Data {
        Map<String, String> config = new LinkedHashMap<>();
        int hotspotCallInterval;
        List<Hotspot> hotspots = new ArrayList<>();
        List<Map<String, String>> banners = new ArrayList<>();
        String smartFlowStyle;
        List<Map<String, Object>> signInSystems = new ArrayList<>();
        List<Map<String, Object>> manageAccountSystems = new ArrayList<>();
        String trialPromoCode;
        List<JsonObject> appTrackers = new ArrayList<>();
        List<JsonObject> issueTrackers = new ArrayList<>();
    }

    /** A Wi-Fi zone whose sponsor gives free access; mac is the access point's BSSID. */
    static final class Hotspot {
        String mac;
        String id;
        String name;
        String industry;
        String message;
        String country;
        /** The titles whose issues a device in the hotspot reads free. */
        List<String> titles = new ArrayList<>();
    }

    private final Data data;

    DeviceArea() {
        try (Reader in = Catalog.data("device.json")) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(StandInServer server) {
        State state = server.state;
        server.xml("ping", request -> "");
        server.xml("activate", request -> activate(state, request));
        server.xml("universal-register", request -> registerDevice(state, request));
        server.xml("get-config", request -> config(server, request) + CatalogArea.resources(server));
        server.xml("get-access-token", request ->
                Xml.element("access-token", state.newToken(request.device(state))) + Xml.element("expires-in", 3600));
        server.xml("get-hotspot-status", request -> hotspotStatus(state, request));
        server.xml("get-mirovik-info", request -> label(state, request));
        server.xml("get-google-ads-banners", request -> banners(state, request));

        server.rest("GET", "v1/settings/client", request -> RestRequest.Reply.json(clientSettings(request)));
        server.rest("GET", "v1/analyticprofiles/([^/]+)/app", request -> appProfile(request));
        server.rest("GET", "v1/analyticprofiles/issues/([^/]+)/(\\d{8})", request -> issueProfiles(request));
        server.files("track", request -> {
            Map<String, String> hit = request.query();
            hit.put("tracker", request.path);
            state.trackingHits.add(hit);
            return RestRequest.Reply.noContent();
        });
        server.rest("GET", "subscriptions/trial/eligibility", request -> trialEligibility(request));
        server.rest("GET", "pages/([a-z-]+)", request -> page(request.group(1)));
        server.rest("GET", "OnlineView/GetUrl", request -> {
            State.Device device = request.device();
            return RestRequest.Reply.json(Map.of("Url", server.baseUrl() + "online/" + device.serviceName + "/"));
        });
        server.files("online", request -> onlineView(server, request));
        server.rest("GET", "onboarding", request -> RestRequest.Reply.json(Map.of("status", onboardingStatus(request))));
        server.rest("POST", "onboarding", request -> onboardingUpdate(request));
    }

    /**
     * The device form of activate: the device's client id (no credentials) gets an activation of
     * the service the app names in its client info, the same one again on a later start.
     */
    private String activate(State state, XmlRequest request) throws XmlRequest.Failure {
        if (!empty(request.param("activation-code"))) {
            return null;
        }
        String clientId = request.param("client-id");
        if (empty(clientId)) {
            throw new XmlRequest.Failure(400, "No client id");
        }
        State.Device device = state.deviceByClientId(clientId, null);
        if (device == null) {
            device = state.addDevice(serviceName(state, request), clientId);
        }
        return activation(device, request);
    }

    /**
     * The device form of universal-register (a service name, no credentials, no client id): a new
     * activation of that service; the app keeps it and asks again only for a service it lacks.
     */
    private String registerDevice(State state, XmlRequest request) {
        if (request.param("authentication") != null) {
            return null;
        }
        String serviceName = request.param("service-name");
        return activation(state.addDevice(empty(serviceName) ? serviceName(state, request) : serviceName, null), request);
    }

    private static String activation(State.Device device, XmlRequest request) {
        if (!empty(request.param("client-number"))) {
            device.clientNumber = request.param("client-number");
        }
        String model = request.clientInfo("system-model");
        if (!empty(model)) {
            device.clientName = model;
        }
        return Xml.element("service-name", device.serviceName)
                + Xml.element("activation-number", device.activationNumber)
                + Xml.element("display-name", device.clientName == null ? device.serviceName : device.clientName);
    }

    /** The service the app says it is built for, else the one the server holds. */
    private static String serviceName(State state, XmlRequest request) {
        String name = request.clientInfo("default-service-name");
        return empty(name) ? state.serviceName : name;
    }

    /**
     * The data's remote config, and where the partner (custom) analytics sends its events: the
     * trackers' address on this server, track/kym, where its hits are kept as theirs are.
     */
    private String config(StandInServer server, XmlRequest request) throws XmlRequest.Failure {
        request.device(server.state);
        Map<String, String> config = new LinkedHashMap<>(data.config);
        config.put("analytics-tracking-url", server.baseUrl() + "track/kym");
        StringBuilder xml = new StringBuilder();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            xml.append("<string name=\"").append(Xml.escape(entry.getKey())).append("\">")
                    .append(Xml.escape(entry.getValue())).append("</string>");
        }
        return xml.toString();
    }

    /**
     * Sponsored when the access point the device is connected to (its BSSID as a decimal number)
     * is one of the held hotspots. The app asks before it is authorized too; an authorized device
     * reads the hotspot's titles there (CatalogArea.readable).
     */
    private String hotspotStatus(State state, XmlRequest request) {
        State.Device device = state.device(request.auth("activation-number"));
        Hotspot hotspot = null;
        String current = request.param("CurrentMACAddress");
        for (Hotspot h : data.hotspots) {
            if (current != null && current.trim().equals(new BigInteger(h.mac.replace(":", ""), 16).toString())) {
                hotspot = h;
            }
        }
        if (device != null) {
            device.sponsoredTitles = hotspot == null ? List.of() : hotspot.titles;
        }
        String country = request.clientInfo("client-locale-country");
        String status = hotspot == null
                ? Xml.empty("account-status", "sponsorship", 0, "mirovik-enabled", 0, "mirovik-id", "",
                        "current-country", country)
                : Xml.empty("account-status", "sponsorship", 1, "mirovik-enabled", 1, "mirovik-id", hotspot.id,
                        "mirovik-name", hotspot.name, "mirovik-industry", hotspot.industry,
                        "mirovik-message", hotspot.message, "current-country", hotspot.country);
        return status + Xml.element("call-interval", data.hotspotCallInterval);
    }

    /**
     * The label of the hotspot the app names by its mirovik id (it asks once the status says it is
     * there, which may be before this device was authorized): the hotspot's name.
     */
    private String label(State state, XmlRequest request) throws XmlRequest.Failure {
        request.device(state);
        for (Hotspot h : data.hotspots) {
            if (h.id.equals(request.param("mirovik-id"))) {
                return Xml.element("label", h.name);
            }
        }
        return Xml.element("label", "");
    }

    /** The ad units for the device type the app sends. */
    private String banners(State state, XmlRequest request) throws XmlRequest.Failure {
        request.device(state);
        String deviceType = request.param("device-type");
        StringBuilder xml = new StringBuilder("<googleAds>");
        for (Map<String, String> banner : data.banners) {
            if (!banner.get("deviceType").equalsIgnoreCase(deviceType)) {
                continue;
            }
            List<Object> attributes = new ArrayList<>();
            for (Map.Entry<String, String> entry : banner.entrySet()) {
                if (!entry.getKey().equals("deviceType")) {
                    attributes.add(entry.getKey());
                    attributes.add(entry.getValue());
                }
            }
            xml.append(Xml.empty("banner", attributes.toArray()));
        }
        return xml.append("</googleAds>").toString();
    }

    /** The client configuration: this server's image root, the smart-flow style, the sign-in systems. */
    private Map<String, Object> clientSettings(RestRequest request) throws RestRequest.Failure {
        request.device();
        String base = request.server.baseUrl();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("imageServer", Map.of(
                "download", Map.of("url", base + StandInServer.IMAGE_ROOT + "/"),
                "upload", Map.of("url", base + "upload/")));
        config.put("smartFlow", Map.of("style", data.smartFlowStyle));
        Map<String, Object> ui = new LinkedHashMap<>();
        ui.put("signIn", Map.of("externalSystems", offered(data.signInSystems, request.server.state)));
        ui.put("manageAccount", Map.of("externalSystems", offered(data.manageAccountSystems, request.server.state)));
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("config", config);
        settings.put("ui", ui);
        return settings;
    }

    /** The data's external systems and those the state offers besides. */
    private static List<Map<String, Object>> offered(List<Map<String, Object>> systems, State state) {
        List<Map<String, Object>> all = new ArrayList<>(systems);
        for (String id : state.offeredSystems) {
            all.add(Map.of("name", id, "isPrimary", false));
        }
        return all;
    }

    /** A tracker's profile by its id, the id an article's or an issue's profiles name. */
    private RestRequest.Reply appProfile(RestRequest request) throws RestRequest.Failure {
        request.device();
        List<JsonObject> held = new ArrayList<>(data.appTrackers);
        held.addAll(data.issueTrackers);
        for (JsonObject tracker : held) {
            if (tracker.get("id").getAsString().equals(request.group(1))) {
                return RestRequest.Reply.json(tracker(request, tracker, ""));
            }
        }
        throw new RestRequest.Failure(404, "No analytics profile for " + request.group(1));
    }

    /** The trackers of a held issue, the title and date filled into their patterns. */
    private RestRequest.Reply issueProfiles(RestRequest request) throws RestRequest.Failure {
        request.device();
        Catalog.Issue issue = request.server.catalog.issue(request.group(1), request.group(2));
        if (issue == null) {
            throw new RestRequest.Failure(404, "No issue " + request.group(1) + "/" + request.group(2));
        }
        JsonArray trackers = new JsonArray();
        for (JsonObject tracker : data.issueTrackers) {
            trackers.add(tracker(request, tracker, "&cid=" + issue.publication().cid + "&date=" + request.group(2)));
        }
        return RestRequest.Reply.json(trackers);
    }

    /** A tracker with its event patterns made into addresses on this server. */
    private static JsonObject tracker(RestRequest request, JsonObject held, String query) {
        JsonObject tracker = held.deepCopy();
        JsonArray events = (JsonArray) tracker.remove("events");
        for (JsonElement event : events) {
            JsonObject e = event.getAsJsonObject();
            e.addProperty("pattern", request.server.baseUrl() + e.get("pattern").getAsString() + query);
        }
        JsonObject config = new JsonObject();
        config.add("events", events);
        tracker.add("config", config);
        return tracker;
    }

    /**
     * A reader is eligible for the free trial until a trial or subscription is recorded for it;
     * the promo code then prices the trial offer.
     */
    private RestRequest.Reply trialEligibility(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("eligible", !device.trialUsed);
        if (!device.trialUsed) {
            reply.put("promoCode", device.trialPromoCode != null ? device.trialPromoCode : data.trialPromoCode);
        }
        return RestRequest.Reply.json(reply);
    }

    /** The service's online view: a plain page naming the titles it holds. */
    private static RestRequest.Reply onlineView(StandInServer server, RestRequest request) {
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(Xml.escape(request.path.replace("/", ""))).append("</h1><ul>");
        for (Catalog.Publication p : server.catalog.publications) {
            html.append("<li>").append(Xml.escape(p.name)).append("</li>");
        }
        html.append("</ul></body></html>");
        return new RestRequest.Reply(200, "text/html; charset=utf-8",
                html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A plain page of data/pages/, by its name. */
    private static RestRequest.Reply page(String name) throws RestRequest.Failure {
        java.io.StringWriter html = new java.io.StringWriter();
        try (Reader in = Catalog.data("pages/" + name + ".html")) {
            in.transferTo(html);
        } catch (IOException e) {
            throw new RestRequest.Failure(404, "No page " + name);
        }
        return new RestRequest.Reply(200, "text/html; charset=utf-8",
                html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private RestRequest.Reply onboardingUpdate(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        JsonElement body = request.json();
        JsonElement status = body.isJsonObject() ? body.getAsJsonObject().get("status") : null;
        if (status == null || !status.isJsonPrimitive()) {
            throw new RestRequest.Failure(400, "No status");
        }
        request.server.state.onboarding.put(reader(device), status.getAsInt());
        return RestRequest.Reply.noContent();
    }

    /** The reader's onboarding status (GET onboarding, the home feed's onboarding row): 0 until it sets one. */
    static int onboardingStatus(RestRequest request) throws RestRequest.Failure {
        Integer status = request.server.state.onboarding.get(reader(request.device()));
        return status == null ? 0 : status;
    }

    /** Onboarding belongs to the account a device is signed in to, else to the device. */
    private static String reader(State.Device device) {
        return device.account != null ? device.account.toLowerCase() : device.activationNumber;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
