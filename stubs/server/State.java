// Part of the server stand-in (see StandInServer): what it holds in memory for one run. Devices
// are activations (a device account or a device signed in to an account); access tokens name a
// device; accounts are seeded from data/accounts.json. The areas keep their own state beside this.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {

    /** One activation: a device authorized for a service, signed in to an account or not. */
    public static final class Device {
        public final String activationNumber;
        public final String serviceName;
        public final String clientId;
        public String clientNumber;
        public String clientName;
        /** The account's e-mail when the device is signed in, else null (a device account). */
        public String account;
        public final long createdAt = System.currentTimeMillis() / 1000;
        public long lastActiveAt = createdAt;
        /** A free trial was started from this device (subscriptions/trial/eligibility then says no). */
        public boolean trialUsed;
        /** The promo code this device's trial offer names, when not the data's (a campaign's). */
        public String trialPromoCode;
        /** The titles the hotspot the device last reported itself in sponsors; none away from one. */
        public List<String> sponsoredTitles = List.of();

        Device(String activationNumber, String serviceName, String clientId) {
            this.activationNumber = activationNumber;
            this.serviceName = serviceName;
            this.clientId = clientId;
        }
    }

    /** An account (a registered user): its e-mail signs in with its password. */
    public static final class Account {
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String serviceName;
        public final Map<String, String> profile = new LinkedHashMap<>();

        // Kept by the account area: the number the profiles name the account by, the nickname,
        // the notification settings, the photo and background image, the social link, and the
        // linked external accounts (source -> the external user).
        public long number;
        public String nickname;
        public boolean mailOptIn;
        public boolean dealsOptIn;
        public transient byte[] photo;
        public String backgroundImageId;
        public boolean socialLinked;
        public final Map<String, String> externalAccounts = new LinkedHashMap<>();
    }

    /** The service every device is authorized for, as get-config and the replies name it. */
    public final String serviceName;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Device> tokens = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();

    State(Catalog catalog) {
        serviceName = catalog.serviceName;
        for (Account account : catalog.accounts) {
            account.number = accounts.size() + 1;
            accounts.put(account.email.toLowerCase(), account);
        }
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    }

    public synchronized Device addDevice(String serviceName, String clientId) {
        Device device = new Device(newId(), serviceName, clientId);
        devices.put(device.activationNumber, device);
        return device;
    }

    public synchronized Device device(String activationNumber) {
        Device device = activationNumber == null ? null : devices.get(activationNumber);
        if (device != null) {
            device.lastActiveAt = System.currentTimeMillis() / 1000;
        }
        return device;
    }

    /** The device activated earlier with this client id (a second start of the same install). */
    public synchronized Device deviceByClientId(String clientId, String account) {
        for (Device device : devices.values()) {
            if (device.clientId != null && device.clientId.equals(clientId)
                    && (account == null ? device.account == null : account.equalsIgnoreCase(device.account))) {
                return device;
            }
        }
        return null;
    }

    public synchronized void removeDevice(String activationNumber) {
        devices.remove(activationNumber);
        tokens.values().removeIf(d -> d.activationNumber.equals(activationNumber));
    }

    /** The devices signed in to the account, oldest first. */
    public synchronized List<Device> devicesOf(String account) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (account.equalsIgnoreCase(device.account)) {
                list.add(device);
            }
        }
        return list;
    }

    public synchronized String newToken(Device device) {
        String token = "tok-" + newId();
        tokens.put(token, device);
        return token;
    }

    public synchronized Device deviceByToken(String token) {
        return tokens.get(token);
    }

    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase());
    }

    /**
     * The external sign-in systems (by id) that the client settings offer besides the data's, on
     * the sign-in screen and for the account: none at first; a test's own call offers one.
     */
    public final List<String> offeredSystems = new ArrayList<>();

    /** The analytics hits the app sent to the trackers' addresses (track/{tracker}): the query, and the tracker. */
    public final List<Map<String, String>> trackingHits = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** While set, the issue files wait before they are sent, as on a slow line: a test's own call holds a download running. */
    public volatile boolean issueFilesHeld;

    /** While set, the download licences fail as a server in trouble answers (503): a test's own call fails them. */
    public volatile boolean licencesFail;

    /** While set, the catalogue's view (get-titles-view) waits before it is sent, as on a slow line: a test's own call holds a catalogue load running. */
    public volatile boolean catalogueHeld;

    /** Whether the first issue file asked for while the files were held has been sent. */
    public final java.util.concurrent.atomic.AtomicBoolean firstHeldFileSent = new java.util.concurrent.atomic.AtomicBoolean();

    /** The onboarding status of each reader (account e-mail, or activation number of a device account). */
    public final Map<String, Integer> onboarding = new java.util.concurrent.ConcurrentHashMap<>();

    /** The personalization tags (their numbers) a device follows, by activation number; none at first. */
    public final Map<String, Set<Integer>> followedTags = new LinkedHashMap<>();

    /** A signed-up account; its number follows those held. */
    public synchronized Account addAccount(String email, String password) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.number = accounts.size() + 1;
        accounts.put(email.toLowerCase(), account);
        return account;
    }

    /** The account under a new e-mail, and its devices with it. */
    public synchronized void renameAccount(Account account, String email) {
        for (Device device : devices.values()) {
            if (account.email.equalsIgnoreCase(device.account)) {
                device.account = email;
            }
        }
        accounts.remove(account.email.toLowerCase());
        if (grants.containsKey(account.email.toLowerCase())) {
            grants.put(email.toLowerCase(), grants.remove(account.email.toLowerCase()));
        }
        account.email = email;
        accounts.put(email.toLowerCase(), account);
    }

    /**
     * Paid titles granted to an account (its e-mail) or device account (its activation number):
     * by a gift claimed, or by a test's own call. Every other paid title stays unpaid.
     */
    private final Map<String, java.util.Set<String>> grants = new LinkedHashMap<>();

    public synchronized void grant(String owner, String cid) {
        grants.computeIfAbsent(owner, o -> new java.util.HashSet<>()).add(cid);
    }

    public synchronized boolean granted(String owner, String cid) {
        return grants.getOrDefault(owner, java.util.Set.of()).contains(cid);
    }

    /**
     * The titles each account or device account follows for auto-delivery (create-order2): its
     * orders by item id, in the order they were made.
     */
    private final Map<String, Map<Long, String>> orders = new LinkedHashMap<>();
    private long nextOrder = 501;

    /** Follows a title's issues; the title's order when it is followed already. */
    public synchronized long addOrder(String owner, String cid) {
        Map<Long, String> list = orders.computeIfAbsent(owner, o -> new LinkedHashMap<>());
        for (Map.Entry<Long, String> order : list.entrySet()) {
            if (order.getValue().equals(cid)) {
                return order.getKey();
            }
        }
        list.put(nextOrder, cid);
        return nextOrder++;
    }

    /** The owner's orders: item id to cid. */
    public synchronized Map<Long, String> orders(String owner) {
        return new LinkedHashMap<>(orders.getOrDefault(owner, Map.of()));
    }

    /** Stops an order; false when the owner has none of that id. */
    public synchronized boolean removeOrder(String owner, long itemId) {
        return orders.getOrDefault(owner, new LinkedHashMap<>()).remove(itemId) != null;
    }

    /** Takes a grant back (a bundle cancelled); false when the owner did not hold it. */
    public synchronized boolean revoke(String owner, String cid) {
        return grants.getOrDefault(owner, new java.util.HashSet<>()).remove(cid);
    }

    /** An issue delivered to a device's My Library: get-messages hands it on under its message id. */
    public static final class Delivery {
        public final long messageId;
        public final Catalog.Issue issue;
        public final java.util.Date sent = new java.util.Date();

        Delivery(long messageId, Catalog.Issue issue) {
            this.messageId = messageId;
            this.issue = issue;
        }
    }

    /** The deliveries not yet taken by each device (its activation number), oldest first. */
    private final Map<String, List<Delivery>> deliveries = new LinkedHashMap<>();
    private long lastMessageId = 1000;

    /** An issue the device may read and asked for (get-issues): queued once for its My Library. */
    public synchronized void deliver(Device device, Catalog.Issue issue) {
        List<Delivery> queue = deliveries.computeIfAbsent(device.activationNumber, d -> new ArrayList<>());
        for (Delivery delivery : queue) {
            if (delivery.issue == issue) {
                return;
            }
        }
        queue.add(new Delivery(++lastMessageId, issue));
    }

    public synchronized List<Delivery> deliveries(Device device) {
        return new ArrayList<>(deliveries.getOrDefault(device.activationNumber, List.of()));
    }

    /** The deliveries the device has received (their message ids) leave its queue. */
    public synchronized void taken(Device device, List<String> messageIds) {
        deliveries.getOrDefault(device.activationNumber, new ArrayList<>())
                .removeIf(delivery -> messageIds.contains(String.valueOf(delivery.messageId)));
    }
}
