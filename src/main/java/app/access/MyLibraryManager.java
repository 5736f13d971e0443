package app.access;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import app.catalog2.SubscriptionApi;

/**
 * Gets an issue of a title into the user's library: what is asked for (an entry) and the events
 * sent when the library changed.
 */
public class MyLibraryManager {

    /** One issue of a title as asked for: where from, and what the user holds for it. */
    public static class LibraryEntry {
        public String cid;
        public IssueDateInfo issueDateInfo;
        public Service service;
        public SubscriptionState subscriptionState;
        /** The title has a delivery subscription. */
        public boolean subscribed;
        /** The user wants the delivery subscription (the screen's toggle). */
        public boolean enabled;
        /** An active subscription covers the issue. */
        public boolean active;
        public boolean includeSupplements;
        public boolean skipMessageQueue;
        public SubscriptionApi.ExternalAccount externalAccount;
    }

    /** Sent when something in the library of a title changed on a service. */
    public static class LibraryChangedEvent {
        public final Service service;
        public final String cid;

        public LibraryChangedEvent(Service service, String cid) {
            this.service = service;
            this.cid = cid;
        }
    }

    /** Sent when an issue of a title changed, as when it was paid for. */
    public static class IssueChanged extends LibraryChangedEvent {
        public final boolean purchased;

        public IssueChanged(Service service, String cid, boolean purchased) {
            super(service, cid);
            this.purchased = purchased;
        }
    }
}
