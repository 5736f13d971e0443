// Part of the server stand-in (see StandInServer): accounts. Signing in by e-mail and password and
// signing up (the credential forms of universal-register), the account's devices
// (get-user-activations, unregister, the device limit), the profile of the second XML client
// (get-user-profile), and the REST account calls: profile, notification settings, password,
// e-mail, social profile, linked accounts, avatar, background image, password recovery and the
// external sign-in key; and the library card sign-in page, whose cards are in data/library-cards.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountArea implements StandInServer.Area {

    /** The text the app shows for a wrong password (its own text for code 200 replaces it). */
    static final String WRONG_PASSWORD = "The user name or password is wrong.";

    /** The text the library's page shows for a card or PIN it does not hold. */
    static final String WRONG_CARD = "The card number or PIN is wrong.";

    /** A library card (data/library-cards.json): its number, PIN and holder. */
    static final class LibraryCard {
        String card;
        String pin;
        String firstName;
        String lastName;
    }

    private StandInServer server;
    private State state;
    private final List<LibraryCard> cards;
    /** External sign-in keys handed out, by key: the account the external token named, once given. */
    private final Map<String, String> externalKeys = new LinkedHashMap<>();
    /** The external accounts signed in to this run, as "e-mail source". */
    private final Set<String> externalSignIns = new HashSet<>();

    AccountArea() {
        try (Reader in = Catalog.data("library-cards.json")) {
            cards = new Gson().fromJson(in, new TypeToken<List<LibraryCard>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        this.state = server.state;
        server.xml("universal-register", this::universalRegister);
        server.xml("activate", this::activateExternal);
        server.xml("get-user-activations", this::userActivations);
        server.xml("unregister", this::unregister);
        server.xml("get-user-profile", this::userProfile);

        server.rest("GET", "user/library/profile", request -> RestRequest.Reply.json(libraryProfile(account(request))));
        server.rest("GET", "profile/ExternalSystems", request -> RestRequest.Reply.json(externalSystems(account(request))));
        server.rest("GET", "v1/accounts/current/profile", request -> RestRequest.Reply.json(profile(account(request))));
        server.rest("PUT", "v1/accounts/current/profile", this::putProfile);
        server.rest("GET", "v1/accounts/current/notificationsettings", request -> RestRequest.Reply.json(settings(account(request))));
        server.rest("PUT", "v1/accounts/current/notificationsettings", this::putSettings);
        server.rest("PUT", "v1/accounts/current/password", this::putPassword);
        server.rest("PUT", "v1/accounts/current/email", this::putEmail);
        server.rest("GET", "social/profiles/current", this::socialProfile);
        server.rest("POST", "v1/social/profiles/current/backgroundimage", this::backgroundImage);
        server.rest("POST", "social/(Link|Unlink)Account", this::link);
        server.rest("POST", "social/UploadPhoto", this::uploadPhoto);
        server.files("avatars", this::avatar);
        server.rest("POST", "auth/RecoverPassword", this::recoverPassword);
        server.rest("GET", "ExternalAuth/GetRequestKey", this::requestKey);
        server.rest("POST", "ExternalAuth/AuthorizeExtAuth", this::authorizeKey);
        server.rest("GET", "ExternalAuth/Library", this::libraryPage);
        server.rest("POST", "ExternalAuth/Library", this::librarySignIn);
    }

    // ---- XML -------------------------------------------------------------------------------

    /**
     * The credential forms of universal-register (an authentication block; the device form is
     * DeviceArea's). Without a service name it looks up the services the e-mail belongs to; with
     * one it signs this device in to the account (a new e-mail signs up), checking the password
     * and the device limit.
     */
    private String universalRegister(XmlRequest request) throws XmlRequest.Failure {
        if (request.param("authentication") == null) {
            return null;
        }
        String email = request.auth("user-name");
        String serviceName = request.param("service-name");
        State.Account account = state.account(email);
        if (serviceName == null) {
            return account == null ? "" : "<service-name display-service-name=\""
                    + Xml.escape(serviceOf(account, request)) + "\">" + Xml.escape(serviceOf(account, request))
                    + "</service-name>";
        }
        String password = request.auth("password");
        if (account == null) {
            if (empty(email) || empty(password)) {
                throw new XmlRequest.Failure(200, WRONG_PASSWORD);
            }
            account = state.addAccount(email, password);
            account.serviceName = serviceName;
        } else if (!account.password.equals(password)) {
            throw new XmlRequest.Failure(200, WRONG_PASSWORD);
        }
        return signIn(account, serviceName, request.auth("client-name"), request.param("vendor-id"));
    }

    /**
     * The external form of activate: a key the external system authorized (its activation code
     * is the device's name) signs this device in to the account the external token named.
     */
    private String activateExternal(XmlRequest request) throws XmlRequest.Failure {
        String key = request.param("client-number");
        if (empty(request.param("activation-code")) || !externalKeys.containsKey(key)) {
            return null;
        }
        State.Account account = state.account(externalKeys.get(key));
        if (account == null) {
            throw new XmlRequest.Failure(200, "The external sign-in was not authorized.");
        }
        externalKeys.remove(key);
        return signIn(account, serviceOf(account, request), request.param("activation-code"), null);
    }

    /**
     * The account's activation on this device: the one the device (its vendor id) had when it
     * signs in again (signing out sends the server nothing), else a new one, or the 201 form while
     * the limit is reached.
     */
    private String signIn(State.Account account, String serviceName, String clientName, String vendorId) throws XmlRequest.Failure {
        List<State.Device> devices = state.devicesOf(account.email);
        State.Device device = empty(vendorId) ? null : state.deviceByClientId(vendorId, account.email);
        if (device == null && devices.size() >= server.catalog.deviceLimit) {
            throw new XmlRequest.Failure(201, "The account is signed in on " + devices.size()
                    + " devices, the most it may be.", activations(account));
        }
        if (device == null) {
            device = state.addDevice(serviceName, vendorId);
        }
        device.account = account.email;
        device.clientName = clientName;
        return Xml.element("service-name", serviceName)
                + Xml.element("activation-number", device.activationNumber)
                + Xml.element("user-name", account.email)
                + Xml.element("display-name", displayName(account));
    }

    /** The devices of the sender's account; a device account has only itself. */
    private String userActivations(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(state);
        if (device.clientNumber == null) {
            device.clientNumber = request.auth("client-number");
        }
        State.Account account = state.account(device.account);
        if (account == null) {
            return "<user-activations>" + activation(device) + "</user-activations>";
        }
        return activations(account);
    }

    /** Signs the device the authentication block names out of its account. */
    private String unregister(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = state.device(request.auth("activation-number"));
        String userName = request.auth("user-name");
        if (device == null || device.account == null || !device.account.equalsIgnoreCase(userName)) {
            throw new XmlRequest.Failure(204, "Unknown activation");
        }
        state.removeDevice(device.activationNumber);
        return "";
    }

    /** The account status the second XML client reads: names, logon name, photo, account number. */
    private String userProfile(XmlRequest request) throws XmlRequest.Failure {
        State.Account account = state.account(request.device(state).account);
        if (account == null) {
            throw new XmlRequest.Failure(204, "Not signed in");
        }
        return Xml.empty("account-status", "first-name", account.firstName, "last-name", account.lastName,
                "user-name", account.email, "logon-name", account.email,
                "profile-photo-url", account.photo == null ? null
                        : server.baseUrl() + "avatars/" + account.number + "?v=" + account.photo.length,
                "show-print-subscriber-phone", 0)
                + Xml.element("account-number", account.number);
    }

    private String activations(State.Account account) {
        StringBuilder xml = new StringBuilder("<user-activations>").append(Xml.element("user-name", account.email));
        for (State.Device device : state.devicesOf(account.email)) {
            xml.append(activation(device));
        }
        return xml.append("</user-activations>").toString();
    }

    /** One activation; the app needs every attribute, so one not known yet is empty. */
    private static String activation(State.Device device) {
        return Xml.empty("activation", "activation-number", device.activationNumber,
                "client-number", device.clientNumber == null ? "" : device.clientNumber,
                "client-name", device.clientName == null ? "" : device.clientName,
                "last-active-at", device.lastActiveAt, "created-at", device.createdAt);
    }

    /** The service the account belongs to: its own, else the one the app is built for. */
    private String serviceOf(State.Account account, XmlRequest request) {
        if (account.serviceName != null) {
            return account.serviceName;
        }
        String name = request.clientInfo("default-service-name");
        return empty(name) ? state.serviceName : name;
    }

    // ---- REST ------------------------------------------------------------------------------

    /** The account the calling device is signed in to; 401 for a device account. */
    private State.Account account(RestRequest request) throws RestRequest.Failure {
        State.Account account = state.account(request.device().account);
        if (account == null) {
            throw new RestRequest.Failure(401, "Not signed in");
        }
        return account;
    }

    /**
     * The external account the library's issues come through that is to be signed in to first
     * (the first linked one not signed in to this run); none is {}.
     */
    private Map<String, Object> libraryProfile(State.Account account) {
        Map<String, Object> profile = new LinkedHashMap<>();
        for (Map.Entry<String, String> linked : account.externalAccounts.entrySet()) {
            if (externalSignIns.contains(account.email.toLowerCase() + " " + linked.getKey())) {
                continue;
            }
            profile.put("externalId", linked.getValue());
            profile.put("provider", linked.getKey());
            break;
        }
        return profile;
    }

    private static List<Map<String, Object>> externalSystems(State.Account account) {
        List<Map<String, Object>> systems = new ArrayList<>();
        for (Map.Entry<String, String> linked : account.externalAccounts.entrySet()) {
            Map<String, Object> system = new LinkedHashMap<>();
            system.put("provider", linked.getKey());
            system.put("displayName", linked.getValue());
            system.put("authType", "external");
            systems.add(system);
        }
        return systems;
    }

    private static Map<String, Object> profile(State.Account account) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", String.valueOf(account.number));
        profile.put("firstName", account.firstName);
        profile.put("lastName", account.lastName);
        profile.put("email", account.email);
        profile.put("nickname", nickname(account));
        return profile;
    }

    /** The profile editor's name. */
    private RestRequest.Reply putProfile(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        JsonObject body = object(request);
        String firstName = text(body, "firstName");
        if (empty(firstName)) {
            throw new RestRequest.Failure(400, "The first name is empty.");
        }
        account.firstName = firstName;
        account.lastName = text(body, "lastName");
        return RestRequest.Reply.noContent();
    }

    private static Map<String, Object> settings(State.Account account) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("mailOptIn", account.mailOptIn);
        settings.put("dealsOptIn", account.dealsOptIn);
        return settings;
    }

    private RestRequest.Reply putSettings(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        JsonObject body = object(request);
        if (body.has("mailOptIn")) {
            account.mailOptIn = body.get("mailOptIn").getAsBoolean();
        }
        if (body.has("dealsOptIn")) {
            account.dealsOptIn = body.get("dealsOptIn").getAsBoolean();
        }
        return RestRequest.Reply.noContent();
    }

    /** A new password; the current one must be given and right when the body has it. */
    private RestRequest.Reply putPassword(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        JsonObject body = object(request);
        String current = text(body, "currentPassword");
        String next = text(body, "newPassword");
        if (current != null && !current.equals(account.password)) {
            throw new RestRequest.Failure(400, "The current password is wrong.");
        }
        if (empty(next)) {
            throw new RestRequest.Failure(400, "The new password is empty.");
        }
        account.password = next;
        return RestRequest.Reply.noContent();
    }

    private RestRequest.Reply putEmail(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        String email = text(object(request), "email");
        if (empty(email) || !email.contains("@")) {
            throw new RestRequest.Failure(400, "The e-mail address is not valid.");
        }
        if (state.account(email) != null && state.account(email) != account) {
            throw new RestRequest.Failure(400, "The e-mail address is taken.");
        }
        state.renameAccount(account, email);
        return RestRequest.Reply.noContent();
    }

    /**
     * The signed-in reader's social profile (a device account has one without names); both the
     * camel-case and the Pascal-case names are read by the app.
     */
    private RestRequest.Reply socialProfile(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        State.Account account = state.account(device.account);
        Map<String, Object> profile = new LinkedHashMap<>();
        String id = account == null ? device.activationNumber : String.valueOf(account.number);
        String nickname = account == null ? device.clientName : nickname(account);
        profile.put("userId", id);
        profile.put("ProfileId", id);
        profile.put("nickname", nickname);
        profile.put("Nickname", nickname);
        if (account != null) {
            profile.put("firstName", account.firstName);
            profile.put("lastName", account.lastName);
            profile.put("email", account.email);
            profile.put("displayName", displayName(account));
            profile.put("backgroundImageId", account.backgroundImageId);
            profile.put("socialLinked", account.socialLinked);
        }
        return RestRequest.Reply.json(profile);
    }

    private RestRequest.Reply backgroundImage(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        String imageId = text(object(request), "imageId");
        if (empty(imageId)) {
            throw new RestRequest.Failure(400, "No image id");
        }
        account.backgroundImageId = imageId;
        return RestRequest.Reply.noContent();
    }

    private RestRequest.Reply link(RestRequest request) throws RestRequest.Failure {
        account(request).socialLinked = request.group(1).equals("Link");
        return RestRequest.Reply.noContent();
    }

    /** The multipart upload's one part (PhotoFile) becomes the account's photo. */
    private RestRequest.Reply uploadPhoto(RestRequest request) throws RestRequest.Failure {
        State.Account account = account(request);
        byte[] photo = firstPart(request.body);
        if (photo == null || photo.length == 0) {
            throw new RestRequest.Failure(400, "No photo");
        }
        account.photo = photo;
        return RestRequest.Reply.noContent();
    }

    private RestRequest.Reply avatar(RestRequest request) throws RestRequest.Failure {
        for (State.Account account : state.accounts.values()) {
            if (request.path.equals(String.valueOf(account.number)) && account.photo != null) {
                return new RestRequest.Reply(200, "image/jpeg", account.photo);
            }
        }
        throw new RestRequest.Failure(404, "No photo " + request.path);
    }

    /** Any reader may ask; an e-mail that has no account is refused with the text the app shows. */
    private RestRequest.Reply recoverPassword(RestRequest request) throws RestRequest.Failure {
        request.device();
        String email = text(object(request), "logonName");
        if (state.account(email) == null) {
            throw new RestRequest.Failure(404, "No account has the e-mail address " + email + ".");
        }
        return RestRequest.Reply.noContent();
    }

    /** A key for this device, which the external system then authorizes with its token. */
    private RestRequest.Reply requestKey(RestRequest request) throws RestRequest.Failure {
        request.device();
        String key = "key-" + State.newId();
        externalKeys.put(key, null);
        return RestRequest.Reply.json(Map.of("Key", key));
    }

    /**
     * The external system's token authorizes the key: the account linked to that external user
     * (made, under the token's e-mail, when none is), so that the key then signs in to it.
     */
    private RestRequest.Reply authorizeKey(RestRequest request) throws RestRequest.Failure {
        request.device();
        JsonObject body = object(request);
        String key = text(body, "Key");
        JsonObject data = body.has("Data") && body.get("Data").isJsonObject() ? body.getAsJsonObject("Data") : new JsonObject();
        String token = text(data, "token");
        String source = text(data, "source");
        if (!externalKeys.containsKey(key) || empty(token) || empty(source)) {
            throw new RestRequest.Failure(400, "The key or the token is not valid.");
        }
        State.Account account = null;
        for (State.Account held : state.accounts.values()) {
            if (token.equals(held.externalAccounts.get(source.toLowerCase()))) {
                account = held;
            }
        }
        if (account == null) {
            String email = token.contains("@") ? token : token + "@" + source.toLowerCase();
            account = state.account(email) != null ? state.account(email) : state.addAccount(email, State.newId());
            account.externalAccounts.put(source.toLowerCase(), token);
        }
        externalKeys.put(key, account.email);
        externalSignIns.add(account.email.toLowerCase() + " " + source.toLowerCase());
        return RestRequest.Reply.json(new JsonObject());
    }

    /** The library's sign-in page for a key: the card (the one asked for, if any) and its PIN. */
    private RestRequest.Reply libraryPage(RestRequest request) throws RestRequest.Failure {
        if (!externalKeys.containsKey(request.query("key"))) {
            throw new RestRequest.Failure(400, "The key is not valid.");
        }
        return page(request.query("card"), null);
    }

    /**
     * The page's form sent: a held card and its PIN authorize the key for the account the card is
     * linked to (made, under the card's number, when none is), and the page goes on to the return
     * address with the key; else the page again, with its error.
     */
    private RestRequest.Reply librarySignIn(RestRequest request) throws RestRequest.Failure {
        String key = request.query("key");
        if (!externalKeys.containsKey(key)) {
            throw new RestRequest.Failure(400, "The key is not valid.");
        }
        Map<String, String> form = request.form();
        LibraryCard card = null;
        for (LibraryCard held : cards) {
            if (held.card.equals(form.get("card")) && held.pin.equals(form.get("pin"))) {
                card = held;
            }
        }
        if (card == null) {
            return page(form.get("card"), WRONG_CARD);
        }
        State.Account account = null;
        for (State.Account held : state.accounts.values()) {
            if (card.card.equals(held.externalAccounts.get("library"))) {
                account = held;
            }
        }
        if (account == null) {
            String email = card.card + "@library";
            account = state.account(email) != null ? state.account(email) : state.addAccount(email, State.newId());
            account.firstName = card.firstName;
            account.lastName = card.lastName;
            account.externalAccounts.put("library", card.card);
        }
        externalKeys.put(key, account.email);
        externalSignIns.add(account.email.toLowerCase() + " library");
        String back = request.query("returnUrl");
        String next = back == null ? "" : back + (back.contains("?") ? "&" : "?") + "key=" + key;
        return html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + Xml.escape(next)
                + "\"></head><body>Signed in.</body></html>");
    }

    private static RestRequest.Reply page(String card, String error) {
        return html("<html><body><h1>Library card sign-in</h1>"
                + (error == null ? "" : "<p>" + Xml.escape(error) + "</p>")
                + "<form method=\"post\"><input name=\"card\" value=\"" + Xml.escape(card == null ? "" : card)
                + "\"><input name=\"pin\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>");
    }

    private static RestRequest.Reply html(String page) {
        return new RestRequest.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static String displayName(State.Account account) {
        String name = ((account.firstName == null ? "" : account.firstName) + " "
                + (account.lastName == null ? "" : account.lastName)).trim();
        return name.isEmpty() ? account.email : name;
    }

    private static String nickname(State.Account account) {
        return account.nickname != null ? account.nickname : account.email.substring(0, account.email.indexOf('@') < 0
                ? account.email.length() : account.email.indexOf('@'));
    }

    private static JsonObject object(RestRequest request) throws RestRequest.Failure {
        JsonElement body = request.json();
        if (!body.isJsonObject()) {
            throw new RestRequest.Failure(400, "A JSON object is expected");
        }
        return body.getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** The content of a multipart body's first part: after its blank line, up to the next boundary. */
    private static byte[] firstPart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (lineEnd < 0 || start < 0) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        int end = text.indexOf(boundary, start + 4);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
