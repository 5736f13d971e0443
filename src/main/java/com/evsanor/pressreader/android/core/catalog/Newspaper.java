package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.PublicationPeriod;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.access.PublicationMetadata;
import app.article.Issue;
import app.catalog.filters.ThemeImages;

/**
 * One publication of a service's catalog (a newspaper, magazine, book or document) together with
 * the issue it currently points at: the latest one, or the one chosen on the calendar.
 */
public class Newspaper implements PublicationMetadata, Cloneable {

    /** An issue id: the four-character cid, then the issue date as yyyyMMdd, then the version. */
    public static final Pattern pattern = Pattern.compile("^(\\w{4})(\\d{8})(\\d{2})?");

    public enum PublicationType {
        Newspaper("newspaper"),
        Magazine("magazine"),
        Book("book"),
        Document("document");

        private final String analyticsName;

        PublicationType(String analyticsName) {
            this.analyticsName = analyticsName;
        }

        public String getAnalyticsName() {
            return analyticsName;
        }
    }

    public String cid;
    /** The id of the issue it points at (cid, date and version). */
    public String issueId;
    /** The publication's own name; the title is the name shown. */
    public String name;
    public String title;
    public String subtitle;
    public String author;
    public String key;
    public String storeId;
    public long serviceId;
    /** The service whose catalogue it came from. */
    public Service service;
    public String serviceName;
    public String edition;
    public String slug;
    public String schedule;
    public String previewUrl;
    public String issueCode;
    public String code;
    public String identifier;
    public String contentId;
    /** The cid of the publication this one is a supplement of; null for a main publication. */
    public String parentCid;
    /** The id of the reader's favourite entry for it, when it is a favourite. */
    public String favoriteId;
    public String countryName;
    public String languageName;
    public String iconStyle;
    /** Extra query parts of its cover address. */
    public String queryParams = "";
    public String extraQuery;
    public String expungeVersion = "";
    public int issueVersion;
    public Date issueDate;
    /** The date of its latest issue. */
    public Date latestDate;
    /** When the reader's access to it began. */
    public Date activationDate;
    public PublicationType publicationType = PublicationType.Newspaper;
    public ThemeImages themeImages;
    public boolean favorite;
    public boolean isFree;
    /** Whether its issues can be had at all now (false while withheld). */
    public boolean available = true;
    public boolean locked;
    /** Its night edition, which stands in for it on covers when there is one. */
    public Newspaper nightEdition;
    public boolean languageSupport;
    public boolean radioSupported;
    public boolean supplements;
    public boolean enableSmart;
    public int backgroundColor;
    public int documentId;
    /** For a document, the image id of its cover under the smart flow address. */
    public String documentPath;
    public int articleCount;
    public Integer count;
    public Integer rate;
    public int layoutVersion;
    /** Non-zero when listening (read aloud) is switched off for it. */
    public int soundDisabled;
    /** Other editions of the same issue, in other services. */
    public List<Newspaper> linkedItems;
    public int width;
    public int height;
    public final List<Service> services = new ArrayList<>();

    public Newspaper() {
    }

    /** The publication a single uploaded document stands for. */
    public static Newspaper fromDocument(Document document) {
        Newspaper newspaper = new Newspaper();
        newspaper.publicationType = PublicationType.Document;
        newspaper.documentId = document.getId();
        newspaper.documentPath = document.getThumbnail() != null ? document.getThumbnail().getImageId() : null;
        newspaper.cid = "doc_id_" + document.getId();
        newspaper.title = document.getTitle();
        newspaper.isFree = true;
        return newspaper;
    }

    /** The publication of an issue that is in the library. */
    public static Newspaper fromLibraryItem(MyLibraryItem item) {
        Newspaper newspaper = new Newspaper();
        newspaper.cid = item.getCid();
        newspaper.title = item.title;
        newspaper.issueDate = item.getIssueDate();
        newspaper.latestDate = item.getIssueDate();
        newspaper.serviceName = item.serviceName;
        newspaper.schedule = item.getSchedule();
        newspaper.enableSmart = item.enableSmart;
        newspaper.favorite = item.isFavorite;
        newspaper.expungeVersion = item.expungeVersion;
        if (item.catalogEntry != null) {
            newspaper.publicationType = item.catalogEntry;
        }
        return newspaper;
    }

    /** The period a schedule text names, by name or by index; null when it names none. */
    public static PublicationPeriod parsePeriod(String schedule) {
        if (schedule == null || schedule.trim().isEmpty()) {
            return null;
        }
        String text = schedule.trim();
        for (PublicationPeriod period : PublicationPeriod.values()) {
            if (period.name().equalsIgnoreCase(text)) {
                return period;
            }
        }
        try {
            return PublicationPeriod.Companion.fromIndex(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the article (smart) view is offered for a publication of this schedule. */
    public static boolean parseSchedule(String schedule) {
        PublicationPeriod period = parsePeriod(schedule);
        return period == PublicationPeriod.Daily
                || period == PublicationPeriod.Weekly
                || period == PublicationPeriod.BiWeekly;
    }

    public PublicationPeriod getFrequency() {
        return parsePeriod(schedule);
    }

    /** The same as getFrequency, under the name the subscription list uses. */
    public PublicationPeriod getPublicationPeriod() {
        return getFrequency();
    }

    @Override
    public String getCid() {
        return cid;
    }

    public String getId() {
        return cid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getName() {
        return name != null ? name : title;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    @Override
    public boolean isFree() {
        return isFree;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isSupplement() {
        return parentCid != null && !parentCid.isEmpty();
    }

    public PublicationType getCatalogEntry() {
        return publicationType;
    }

    public String getEdition() {
        return edition;
    }

    public String getSlug() {
        return slug != null ? slug : cid;
    }

    /** The id used when the issue is shared: the cid and the issue date. */
    public String getShareId() {
        if (issueDate == null) {
            return cid;
        }
        return cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate);
    }

    /** The issue this publication currently points at. */
    public Issue getIssueInfo() {
        Issue issue = new Issue(getShareId(), title);
        issue.slug = getSlug();
        return issue;
    }

    public List<Service> getServices() {
        return services;
    }

    @Override
    public String getExpungeVersion() {
        return expungeVersion;
    }

    @Override
    public boolean getEnableSmart() {
        return enableSmart || parseSchedule(schedule);
    }

    @Override
    public int getIssueVersion() {
        return issueVersion;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getSchedule() {
        return schedule;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean hasSupplements() {
        return supplements;
    }

    @Override
    public boolean isRadioSupported() {
        return radioSupported;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Newspaper)) {
            return false;
        }
        Newspaper that = (Newspaper) other;
        return cid != null ? cid.equals(that.cid) && (issueDate == null ? that.issueDate == null : issueDate.equals(that.issueDate))
                : that.cid == null;
    }

    @Override
    public int hashCode() {
        return cid != null ? cid.hashCode() : 0;
    }

    /** A companion issue listed once ahead of this one's dates (set by the catalogue). */
    public Newspaper sibling;
    /** The state of the issue's pages, as the issue dates list gives it. */
    public int issueStatus;

    /** The issue date under the name the issue lists read. */
    public Date getDate() {
        return issueDate;
    }

    public void setDate(Date date) {
        this.issueDate = date;
    }

    /** A shallow copy: the lists and the service stay shared. */
    @Override
    public Newspaper clone() {
        try {
            return (Newspaper) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The same as getFrequency, under the name the bundle payment cells use. */
    public PublicationPeriod getSubscriptionPeriod() {
        return getFrequency();
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The kind of publication (newspaper, magazine, book, document). */
    public PublicationType getType() {
        return publicationType;
    }
}
