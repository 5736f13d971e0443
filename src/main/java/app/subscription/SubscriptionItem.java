package app.subscription;

import java.util.Date;

/**
 * One publication the user follows with a service: a row of the subscriptions table, or an item
 * of the server's subscription list.
 */
public final class SubscriptionItem {
    public final long id;
    public final String serviceName;
    public final String cid;
    public final String title;
    public final String country;
    public final String language;
    /**
     * When the item was read: neither the table nor the server's list carries the date the
     * subscription was made, and both give the items in the order they were made, which sorting
     * by this date keeps.
     */
    public Date date = new Date();

    public SubscriptionItem(long id, String serviceName, String cid, String title, String country, String language) {
        this.id = id;
        this.serviceName = serviceName;
        this.cid = cid;
        this.title = title;
        this.country = country;
        this.language = language;
    }

    /**
     * The first part of the item's summary line: its country.
     */
    public String getPrimary() {
        return country;
    }

    /**
     * The second part of the item's summary line: its language.
     */
    public String getSecondary() {
        return language;
    }
}
