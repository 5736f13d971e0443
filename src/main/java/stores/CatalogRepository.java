/*
 * Catalogue lookups go through catalog(), which fills a service's CatalogManager from refresh()
 * the first time it is read empty. filter() is the core query: it picks the services, narrows each
 * catalogue by an ordered cid list (featured, hot-spot or recently read) and by category links,
 * tests each publication with matches(), then sorts, skips and caps the merged list. The country,
 * language and category lists are all built from filter() results or category rows. The
 * asynchronous methods run the same work on the io scheduler, and the many alias methods delegate
 * to getServiceNewspaper, fetch, queryNewspapers or loadCategories. The database is looked up
 * again on each use, and a missing one gives empty results.
 */
package stores;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.access.NullableValue;
import app.access.ServiceRepository;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.catalog.filters.NightEditionCache;
import app.device.AppSettings;
import app.library.db.IssueStatsQuery;
import app.di.AppContainer;
import app.worker.BackgroundTask;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;

import io.reactivex.schedulers.Schedulers;
import xml.XmlElement;

/**
 * The publication catalogue of every signed-in service. Each service's publications live in its
 * CatalogManager catalogue; the catalogue rows (publication order, featured flags, names,
 * countries, languages, latest issues, supplements, category links and favourites) live in the
 * app database, and a service's catalogue is filled from them when it is first read empty.
 * Queries take a NewspaperFilter.
 */
public final class CatalogRepository {

    /** The columns a catalogue query reads unless a filter names others. */
    public static final List<String> defaultColumns = Collections.unmodifiableList(Arrays.asList(
            "cid", "service_id", "title", "date_latest", "date_activated", "country", "language",
            "rate", "is_free", "parent_cid", "title_is_featured", "featured_order_num"));
    /**
     * Alias of defaultColumns: both names refer to the same unmodifiable list.
     */
    public static final List<String> DEFAULT_COLUMNS = defaultColumns;

    /**
     * Supplies every service when neither a service argument nor the filter names any; when it is
     * null, that case gives no services at all.
     */
    public final ServiceRepository serviceManager;
    public final NightEditionCache nightEditionCache;
    public final AppSettings appSettings;

    public CatalogRepository(ServiceRepository serviceManager, NightEditionCache nightEditionCache, AppSettings appSettings) {
        this.serviceManager = serviceManager;
        this.nightEditionCache = nightEditionCache;
        this.appSettings = appSettings;
    }

    // ---- database rows ----

    private static SQLiteDatabase database() {
        // Looked up on every call rather than kept, so each method sees whatever session the
        // container holds now; a missing container or session gives null, and callers then return
        // empty results or write nothing.
        AppContainer container = AppContainer.getInstance();
        return container == null || container.sessionProvider == null ? null : container.sessionProvider.getDatabase();
    }

    /** Adds a catalogue publication of the service at the given position. */
    public void insertPublication(SQLiteDatabase db, Long serviceId, String cid, boolean featured, Integer order) {
        // The position goes into featured_order_num, the column that refresh and featuredCids sort
        // by, so it sets the catalogue order as well as the featured order.
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("service_id", serviceId);
        values.put("title_is_featured", featured ? 1 : 0);
        values.put("featured_order_num", order);
        // Any exception is printed and dropped so the caller carries on; SQLiteDatabase.insert
        // reports most failures by returning -1, which is not checked here.
        try {
            db.insert("newspapers", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds a supplement of a catalogue publication; supplements are never featured. */
    public void insertSupplement(SQLiteDatabase db, Long serviceId, String cid, int index) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("service_id", serviceId);
        // The index shares featured_order_num with publication positions, so in refresh's ORDER BY
        // a supplement with index 2 sorts beside a publication at position 2.
        values.put("title_is_featured", 0);
        values.put("featured_order_num", index);
        try {
            db.insert("newspapers", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the service's catalogue rows and hands them to its CatalogManager catalogue (which
     * announces the change). Supplements get their parent from newspaper_edition and favourites
     * come from the subscriptions table. Returns the publications read.
     */
    public List<Newspaper> refresh(Service service) {
        // The list is returned empty, never null, when the service or the database is missing.
        List<Newspaper> loaded = new ArrayList<>();
        SQLiteDatabase db = database();
        if (service == null || db == null) {
            return loaded;
        }
        String serviceId = String.valueOf(service.serviceId);
        // First pass: maps each edition cid to its parent cid, so supplements can be linked below;
        // a cid listed twice keeps the last parent read.
        Map<String, String> parents = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT cid, parent_cid FROM newspaper_edition WHERE service_id=?", new String[]{serviceId});
        try {
            while (cursor.moveToNext()) {
                parents.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        // Favourites are keyed by service name, not id, as setSubscribed writes them.
        Set<String> favorites = new HashSet<>();
        cursor = db.rawQuery("SELECT cid FROM subscriptions WHERE service_name=?", new String[]{service.getName()});
        try {
            while (cursor.moveToNext()) {
                favorites.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // LinkedHashMap keeps the featured_order_num order of the query while dropping repeated
        // cids: the first row of a cid wins and later rows are skipped.
        Map<String, Newspaper> byCid = new LinkedHashMap<>();
        cursor = db.rawQuery("SELECT cid, title, country, language, type, is_free, rate, date_latest, date_activated,"
                + " issue_version, layout_version, expunge_version, radio_disabled"
                + " FROM newspapers WHERE service_id=? ORDER BY featured_order_num", new String[]{serviceId});
        try {
            while (cursor.moveToNext()) {
                String cid = cursor.getString(0);
                if (cid == null || byCid.containsKey(cid)) {
                    continue;
                }
                Newspaper newspaper = new Newspaper();
                newspaper.cid = cid;
                newspaper.service = service;
                newspaper.serviceId = service.serviceId;
                newspaper.serviceName = service.getName();
                newspaper.services.add(service);
                newspaper.title = cursor.getString(1);
                newspaper.countryName = cursor.getString(2);
                newspaper.languageName = cursor.getString(3);
                // Only the type text magazine, in any case, changes publicationType; other values
                // keep the Newspaper default.
                if ("magazine".equalsIgnoreCase(cursor.getString(4))) {
                    newspaper.publicationType = Newspaper.PublicationType.Magazine;
                }
                // Only a stored 1 means free; any other value means not free.
                newspaper.isFree = cursor.getInt(5) == 1;
                newspaper.rate = cursor.isNull(6) ? null : cursor.getInt(6);
                // Dates are stored as epoch milliseconds; issueDate gets the same value as
                // latestDate, so orders on either field agree.
                newspaper.latestDate = cursor.isNull(7) ? null : new Date(cursor.getLong(7));
                newspaper.issueDate = newspaper.latestDate;
                newspaper.activationDate = cursor.isNull(8) ? null : new Date(cursor.getLong(8));
                newspaper.issueVersion = cursor.getInt(9);
                newspaper.layoutVersion = cursor.getInt(10);
                // A null column becomes an empty string rather than null.
                newspaper.expungeVersion = cursor.isNull(11) ? "" : cursor.getString(11);
                newspaper.soundDisabled = cursor.getInt(12);
                // The title's language is one its radio reads unless the catalogue switched its sound off.
                newspaper.languageSupport = newspaper.soundDisabled == 0;
                // Null for titles without a newspaper_edition row; matches() compares it against
                // the filter's parent.
                newspaper.parentCid = parents.get(cid);
                newspaper.favorite = favorites.contains(cid);
                byCid.put(cid, newspaper);
            }
        } finally {
            cursor.close();
        }
        loaded.addAll(byCid.values());
        // An empty read leaves the catalogue untouched, so catalog() tries the database again on
        // its next read.
        if (!loaded.isEmpty()) {
            CatalogManager.get(service).setNewspapers(loaded);
        }
        return loaded;
    }

    /**
     * Writes a get-titles reply into the service's catalogue rows: what the catalogue shows of
     * each title (its name, country, language, type, whether it is free, its rate), then its
     * latest issue as the covers task (BackgroundTask on the reply) reads it.
     */
    public void updateTitles(Service service, XmlElement response) throws Exception {
        // Nothing is written when the database is missing or the reply has no cids child.
        SQLiteDatabase db = database();
        XmlElement titles = response != null ? response.getChild("cids") : null;
        if (db == null || titles == null) {
            return;
        }
        // One argument array is reused: slot 0 takes each cid in turn while slot 1 stays the
        // service id.
        String[] args = {null, String.valueOf(service.serviceId)};
        for (XmlElement title : titles.children) {
            ContentValues values = new ContentValues();
            values.put("title", title.getAttribute("title"));
            values.put("country", title.getAttribute("country"));
            values.put("language", title.getAttribute("language"));
            values.put("type", title.getAttribute("type"));
            // is-free counts only for the exact text "1"; anything else, a missing attribute
            // included, stores 0.
            values.put("is_free", "1".equals(title.getAttribute("is-free")) ? 1 : 0);
            values.put("rate", title.getAttribute("rate"));
            args[0] = title.getAttribute("cid");
            // update only changes existing rows; a cid without a catalogue row for this service is
            // not added.
            db.update("newspapers", values, "cid=? AND service_id=?", args);
        }
        // Each Newspaper the covers task yields for the reply writes its latest-issue columns; the
        // dates go in as epoch milliseconds, the form refresh reads back.
        for (Object o : (List<?>) new BackgroundTask(response).call()) {
            Newspaper cover = (Newspaper) o;
            ContentValues values = new ContentValues();
            values.put("date_latest", cover.latestDate.getTime());
            values.put("date_activated", cover.activationDate.getTime());
            values.put("issue_version", cover.issueVersion);
            values.put("layout_version", cover.layoutVersion);
            values.put("expunge_version", cover.expungeVersion);
            values.put("radio_disabled", cover.soundDisabled);
            args[0] = cover.cid;
            db.update("newspapers", values, "cid=? AND service_id=?", args);
        }
    }

    /** The cids the service marks as featured, in featured order. */
    private static List<String> featuredCids(Service service) {
        // filter() uses each cid's index in this list as its sort key in Featured mode.
        List<String> cids = new ArrayList<>();
        SQLiteDatabase db = database();
        if (db == null) {
            return cids;
        }
        Cursor cursor = db.rawQuery("SELECT cid FROM newspapers WHERE service_id=? AND title_is_featured=1 ORDER BY featured_order_num",
                new String[]{String.valueOf(service.serviceId)});
        try {
            while (cursor.moveToNext()) {
                cids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return cids;
    }

    /** The cids linked into the named category of the service, in link order. */
    private static List<String> categoryCids(Service service, String categoryName) {
        // Category links live in the PurchaseStore table, keyed by service id and category name
        // and ordered by order_num; a null name gives an empty list without any query.
        List<String> cids = new ArrayList<>();
        SQLiteDatabase db = database();
        if (db == null || categoryName == null) {
            return cids;
        }
        Cursor cursor = db.rawQuery("SELECT cid FROM " + PurchaseStore.TABLE + " WHERE service_id=? AND category_name=? ORDER BY order_num",
                new String[]{String.valueOf(service.serviceId), categoryName});
        try {
            while (cursor.moveToNext()) {
                cids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return cids;
    }

    // ---- services and catalogues ----

    private List<Service> services(NewspaperFilter filter, Service service) {
        // Precedence: an explicit service wins, then the filter's own services, then every known
        // service. A filter naming two services, called with a service argument, searches only
        // that argument.
        if (service != null) {
            return Collections.singletonList(service);
        }
        if (filter != null && !filter.getServices().isEmpty()) {
            return filter.getServices();
        }
        return serviceManager != null ? serviceManager.getAllServices() : Collections.<Service>emptyList();
    }

    /**
     * The titles of the library's issues that were read, the latest read first: opened as the
     * server reports it, or as this device recorded it (its reading statistics) and not yet reported.
     */
    private static List<String> readCids() {
        // Each item's read time is the server's last-opened date, else the locally recorded one;
        // an item only flagged as opened gets 0 and so sorts after every dated item.
        final Map<MyLibraryItem, Long> read = new HashMap<>();
        for (MyLibraryItem item : AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            Date opened = item.lastOpenedDate != null ? item.lastOpenedDate : IssueStatsQuery.getLastOpenedDate(item.issueId);
            if (item.isOpened || opened != null) {
                read.put(item, opened == null ? 0 : opened.getTime());
            }
        }
        // Newest read first; items with equal times follow the HashMap's unspecified iteration
        // order.
        List<MyLibraryItem> items = new ArrayList<>(read.keySet());
        Collections.sort(items, new Comparator<MyLibraryItem>() {
            @Override
            public int compare(MyLibraryItem a, MyLibraryItem b) {
                return Long.compare(read.get(b), read.get(a));
            }
        });
        // Several issues of one title collapse to the title's most recent place: reads at t=300
        // (cid A), t=200 (B) and t=100 (A) give [A, B].
        List<String> cids = new ArrayList<>();
        for (MyLibraryItem item : items) {
            if (!cids.contains(item.getCid())) {
                cids.add(item.getCid());
            }
        }
        return cids;
    }

    /** The service's publications, read from the database when its catalogue is still empty. */
    private List<Newspaper> catalog(Service service) {
        // The isEmpty check makes the database read lazy and per service; a filled catalogue is
        // not re-read here, only by refresh or loadCatalog.
        CatalogManager catalog = CatalogManager.get(service);
        if (catalog.isEmpty()) {
            refresh(service);
        }
        return catalog.getNewspapers();
    }

    /** How many of the services have any publication. */
    public int countServices(List<Service> services) {
        // Reading each catalogue may trigger its first database load.
        int count = 0;
        for (Service service : services) {
            if (!catalog(service).isEmpty()) {
                count++;
            }
        }
        return count;
    }

    // ---- single publications ----

    public Newspaper getServiceNewspaper(Service service, String cid) {
        // With a null service every service is searched in order and the first match wins, so a
        // cid present in two services returns the first service's publication.
        if (cid == null) {
            return null;
        }
        for (Service s : services(null, service)) {
            for (Newspaper newspaper : catalog(s)) {
                if (cid.equals(newspaper.cid)) {
                    return newspaper;
                }
            }
        }
        return null;
    }

    /**
     * This and the lookups below all route to getServiceNewspaper; overloads without a service
     * search all services.
     */
    public Newspaper getNewspaper(Service service, String cid) {
        return getServiceNewspaper(service, cid);
    }

    public Newspaper getNewspaper(String cid) {
        return getServiceNewspaper(null, cid);
    }

    public Newspaper findNewspaper(Service service, String cid) {
        return getServiceNewspaper(service, cid);
    }

    public Newspaper findNewspaper(String cid) {
        return getServiceNewspaper(null, cid);
    }

    public Newspaper findPublication(Service service, String cid) {
        return getServiceNewspaper(service, cid);
    }

    public Newspaper findByCid(String cid) {
        return getServiceNewspaper(null, cid);
    }

    /** The catalogue publication with this cid, looked up off the calling thread. */
    public jk.Single<NullableValue<Newspaper>> fetch(final String cid) {
        // Runs on the io scheduler; NullableValue carries the not-found case because an RxJava
        // Single cannot emit null.
        return async(new Callable<NullableValue<Newspaper>>() {
            @Override
            public NullableValue<Newspaper> call() {
                return NullableValue.of(getServiceNewspaper(null, cid));
            }
        });
    }

    /**
     * Aliases of fetch.
     */
    public jk.Single<NullableValue<Newspaper>> loadByCid(String cid) {
        return fetch(cid);
    }

    public jk.Single<NullableValue<Newspaper>> observeCatalog(String cid) {
        return fetch(cid);
    }

    /** The publication of an issue key (its cid followed by the issue date). */
    public jk.Single<NullableValue<Newspaper>> requestIssue(String issueKey) {
        // A null key, or one that Newspaper.pattern does not match, is passed on whole as the cid;
        // a null cid ends as an empty result.
        String cid = issueKey;
        if (issueKey != null) {
            // find() may match anywhere in the key, and group 1 is taken as the cid.
            Matcher matcher = Newspaper.pattern.matcher(issueKey);
            if (matcher.find()) {
                cid = matcher.group(1);
            }
        }
        return fetch(cid);
    }

    /** Marks the publication as the user's favourite (or not) and keeps the choice in the database. */
    public void setSubscribed(String cid, Service service, boolean subscribed) {
        // The in-memory flag and the subscriptions row are both updated for each service, so
        // current lists and a later refresh agree.
        for (Service s : services(null, service)) {
            for (Newspaper newspaper : catalog(s)) {
                if (newspaper.cid != null && newspaper.cid.equals(cid)) {
                    newspaper.favorite = subscribed;
                }
            }
            // With no database, only the in-memory flags change.
            SQLiteDatabase db = database();
            if (db == null) {
                continue;
            }
            // Deleting first makes the write repeatable: subscribing twice leaves one row, and
            // unsubscribing removes every matching row.
            db.delete("subscriptions", "cid=? AND service_name=?", new String[]{cid, s.getName()});
            if (subscribed) {
                ContentValues values = new ContentValues();
                // The row's id is the cid itself; title, country and language are copied only when
                // this service's catalogue holds the publication.
                values.put("id", cid);
                values.put("service_name", s.getName());
                values.put("cid", cid);
                Newspaper newspaper = getServiceNewspaper(s, cid);
                if (newspaper != null) {
                    values.put("title", newspaper.title);
                    values.put("country", newspaper.countryName);
                    values.put("language", newspaper.languageName);
                }
                db.insert("subscriptions", null, values);
            }
        }
    }

    // ---- filtered lists ----

    /** The publications that pass the filter, in the filter's sort order. */
    public List<Newspaper> filter(NewspaperFilter filter, Service service) {
        // positions is shared across services and stays null when no mode supplies an order, which
        // makes sort() fall back to the filter's sort key.
        List<Newspaper> result = new ArrayList<>();
        Map<String, Integer> positions = null;
        for (Service s : services(filter, service)) {
            Set<String> allowed = null;
            List<String> ordered = null;
            // Featured, FeaturedByHotSpot and Recently restrict each catalogue to an ordered cid
            // list and sort by it; other modes are checked per publication in matches().
            switch (filter.getMode()) {
                case Featured:
                    ordered = featuredCids(s);
                    break;
                case FeaturedByHotSpot:
                    ordered = filter.getFeaturedByHotSpotCidList();
                    break;
                case Recently:
                    ordered = readCids();
                    break;
                default:
                    break;
            }
            // A category narrows the catalogue to the cids linked to it in this service; with an
            // ordered list as well, a publication must be in both.
            if (filter.getCategory() != null) {
                allowed = new HashSet<>(categoryCids(s, filter.getCategory().getCategoryName()));
            }
            if (ordered != null) {
                if (positions == null) {
                    positions = new HashMap<>();
                }
                // A later service's list overwrites positions already set for the same cid.
                // Example: ordered [C, A] gives C 0 and A 1, so C sorts before A.
                for (int i = 0; i < ordered.size(); i++) {
                    positions.put(ordered.get(i), i);
                }
            }
            for (Newspaper newspaper : catalog(s)) {
                if (ordered != null && !ordered.contains(newspaper.cid)) {
                    continue;
                }
                if (allowed != null && !allowed.contains(newspaper.cid)) {
                    continue;
                }
                if (matches(filter, newspaper)) {
                    result.add(newspaper);
                }
            }
        }
        // Sorting runs on the list merged from all services, before paging.
        sort(result, filter, positions);
        // Skip, then max: with 10 matches, skip 3 and max 5 give matches 4 to 8; a skip past the
        // end gives an empty list, and a max of 0 or less sets no limit.
        Integer skip = filter.getSkipCount();
        if (skip != null && skip > 0) {
            result = new ArrayList<>(result.subList(Math.min(skip, result.size()), result.size()));
        }
        if (filter.getMaxCount() > 0 && result.size() > filter.getMaxCount()) {
            result = new ArrayList<>(result.subList(0, filter.getMaxCount()));
        }
        return result;
    }

    /**
     * Each test rejects on its own and the first failing one decides; when a keyword is set, the
     * keyword test gives the final answer.
     */
    private static boolean matches(NewspaperFilter filter, Newspaper newspaper) {
        switch (filter.getMode()) {
            case Favorites:
                if (!newspaper.favorite) return false;
                break;
            case Free:
                if (!newspaper.isFree) return false;
                break;
            case LatestIssueDates:
                if (newspaper.latestDate == null) return false;
                break;
            default:
                break;
        }
        // An exact cid, a cid list, a publication type and the supplements flag each reject
        // independently; an empty cid list sets no restriction.
        if (filter.getCid() != null && !filter.getCid().equals(newspaper.cid)) {
            return false;
        }
        if (!filter.getCidList().isEmpty() && !filter.getCidList().contains(newspaper.cid)) {
            return false;
        }
        if (filter.getType() != null && filter.getType() != newspaper.publicationType) {
            return false;
        }
        if (filter.getSkipSupplements() && newspaper.isSupplement()) {
            return false;
        }
        // A parent item takes precedence over the parent for editions; either keeps only
        // publications whose parentCid equals that parent's cid, so a title with no parent never
        // passes.
        Newspaper parent = filter.getParentItem() != null ? filter.getParentItem() : filter.getParentForEditions();
        if (parent != null && (newspaper.parentCid == null || !newspaper.parentCid.equals(parent.cid))) {
            return false;
        }
        CategoryFilter country = filter.getCountry();
        // The stored country text may equal the filter's name or its code, ignoring case: a filter
        // with code CA passes a row storing ca.
        if (country != null && !sameText(country.name, newspaper.countryName) && !sameText(country.code, newspaper.countryName)) {
            return false;
        }
        Language language = filter.getLanguage();
        // Likewise a language passes on its name or its iso value.
        if (language != null && !sameText(language.name, newspaper.languageName) && !sameText(language.iso, newspaper.languageName)) {
            return false;
        }
        String keyword = filter.getFilterKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            String title = newspaper.title;
            // Case-insensitive substring match using the default locale's lower-casing; a null
            // title never matches.
            return title != null && title.toLowerCase().contains(keyword.toLowerCase());
        }
        return true;
    }

    /**
     * A null first argument never matches, and equalsIgnoreCase is false for a null second one.
     */
    private static boolean sameText(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    private static void sort(List<Newspaper> list, NewspaperFilter filter, final Map<String, Integer> positions) {
        // An order list overrides the filter's sort setting. Cids without a position take
        // Integer.MAX_VALUE and go last, keeping their catalogue order among themselves because
        // Collections.sort is stable.
        if (positions != null) {
            Collections.sort(list, new Comparator<Newspaper>() {
                @Override
                public int compare(Newspaper a, Newspaper b) {
                    Integer pa = positions.get(a.cid);
                    Integer pb = positions.get(b.cid);
                    return Integer.compare(pa != null ? pa : Integer.MAX_VALUE, pb != null ? pb : Integer.MAX_VALUE);
                }
            });
            return;
        }
        switch (filter.getSort()) {
            case Title:
                Collections.sort(list, new DefaultOrderComparator());
                break;
            case Rate:
                Collections.sort(list, new AlternateComparator());
                break;
            case Date:
                Collections.sort(list, new DateComparator());
                break;
            default:
                // catalogue order: the order the rows were read in
                break;
        }
    }

    /** The filtered publications, read synchronously. */
    public List<Newspaper> query(NewspaperFilter filter, Service service) {
        // Same as filter on the caller's thread, which may include first-time database loads
        // through catalog().
        return filter(filter, service);
    }

    /**
     * Runs filter on the io scheduler over the filter's services, or all services when it names
     * none.
     */
    public jk.Single<List<Newspaper>> queryNewspapers(final NewspaperFilter filter) {
        return async(new Callable<List<Newspaper>>() {
            @Override
            public List<Newspaper> call() {
                return filter(filter, null);
            }
        });
    }

    /**
     * Aliases of queryNewspapers.
     */
    public jk.Single<List<Newspaper>> getNewspapers(NewspaperFilter filter) {
        return queryNewspapers(filter);
    }

    public jk.Single<List<Newspaper>> getCatalog(NewspaperFilter filter) {
        return queryNewspapers(filter);
    }

    /** Re-reads the filter's catalogues from the database, then filters them. */
    public jk.Single<List<Newspaper>> loadCatalog(final NewspaperFilter filter) {
        // Unlike queryNewspapers, re-reads every catalogue first, so rows written by updateTitles
        // reach the in-memory catalogues before filtering.
        return async(new Callable<List<Newspaper>>() {
            @Override
            public List<Newspaper> call() {
                for (Service service : services(filter, null)) {
                    refresh(service);
                }
                return filter(filter, null);
            }
        });
    }

    /**
     * The categories of the publications that pass the filter (a page's own), each with how many
     * of them it holds; SearchViewModel hands them to the page's toolbar as its categories.
     */
    public List<CatalogCategory> getPopular(NewspaperFilter filter) {
        // A category's count is how many filtered publications it links across the filter's
        // services; categories counting none are dropped. Example: Sports linking A, B and D, with
        // A, B and C filtered, adds 2.
        List<Newspaper> newspapers = filter(filter, null);
        List<Service> services = services(filter, null);
        List<CatalogCategory> categories = new ArrayList<>();
        // Top-level categories only, and only those with at least one link row.
        for (CatalogCategory category : loadCategories(filter, false, false)) {
            Set<String> cids = new HashSet<>();
            for (Service service : services) {
                cids.addAll(categoryCids(service, category.getCategoryName()));
            }
            for (Newspaper newspaper : newspapers) {
                if (cids.contains(newspaper.cid)) {
                    category.count++;
                }
            }
            if (category.count > 0) {
                categories.add(category);
            }
        }
        return categories;
    }

    /** The languages of a page's publications, with their counts: the page's toolbar's languages. */
    public List<Language> getTrending(NewspaperFilter filter) {
        return getLanguages(filter);
    }

    /** The countries of a page's publications, with their counts: the page's toolbar's countries. */
    public List<CategoryFilter> getRecent(NewspaperFilter filter) {
        return getCategories(filter);
    }

    // ---- categories ----

    /**
     * The catalogue categories of the filter's services. With regions set, the sub-regions of the
     * filter's region (or of its country when no region is chosen); otherwise the top categories.
     * Unless withEmpty is set, categories without any linked publication are left out.
     */
    public List<CatalogCategory> loadCategories(NewspaperFilter filter, boolean regions, boolean withEmpty) {
        List<CatalogCategory> categories = new ArrayList<>();
        SQLiteDatabase db = database();
        if (db == null) {
            return categories;
        }
        String parent = null;
        // Regions need a parent; with neither a region nor a country nothing is returned, rather
        // than the top categories.
        if (regions) {
            if (filter.getRegion() != null) {
                parent = filter.getRegion().getCategoryName();
            } else if (filter.getCountry() != null) {
                parent = filter.getCountry().name;
            }
            if (parent == null) {
                return categories;
            }
        }
        for (Service service : services(filter, null)) {
            String serviceId = String.valueOf(service.serviceId);
            // Without withEmpty, the EXISTS clause keeps only categories with at least one link
            // row in the same service.
            String sql = "SELECT c.id, c.name, c.display_name, c.category_order FROM categories c WHERE c.service_id=?"
                    + (parent != null ? " AND c.parent_name=?" : " AND (c.parent_name IS NULL OR c.parent_name='')")
                    + (withEmpty ? "" : " AND EXISTS (SELECT 1 FROM " + PurchaseStore.TABLE
                    + " l WHERE l.service_id=c.service_id AND l.category_name=c.name)")
                    + " ORDER BY c.category_order";
            // The arguments match the placeholders: two with a parent, one without.
            String[] args = parent != null ? new String[]{serviceId, parent} : new String[]{serviceId};
            Cursor cursor = db.rawQuery(sql, args);
            try {
                while (cursor.moveToNext()) {
                    // A null name becomes an empty string so every category gets a name.
                    String name = cursor.getString(1) != null ? cursor.getString(1) : "";
                    CatalogCategory category = new CatalogCategory(cursor.getString(0), name);
                    if (cursor.getString(2) != null) {
                        category.setTitle(cursor.getString(2));
                    }
                    category.setSortOrder(cursor.getInt(3));
                    // The parent is the filter's region, which is null when the parent name came
                    // from the country.
                    category.setParent(regions ? filter.getRegion() : null);
                    // Duplicates, as CatalogCategory.equals defines them, are kept once across
                    // services; the first one read wins.
                    if (!categories.contains(category)) {
                        categories.add(category);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Aliases of loadCategories.
     */
    public List<CatalogCategory> getRegions(NewspaperFilter filter, boolean regions, boolean withEmpty) {
        return loadCategories(filter, regions, withEmpty);
    }

    public List<CatalogCategory> fetchCategories(NewspaperFilter filter, boolean regions, boolean withEmpty) {
        return loadCategories(filter, regions, withEmpty);
    }

    /** The countries of the publications that pass the filter, each with its publication count. */
    public List<CategoryFilter> getCategories(NewspaperFilter filter) {
        // Countries appear in first-seen order of the filtered, sorted list, and the country text
        // is passed as both of the first two arguments. Example: Canada, France, Canada gives
        // Canada 2, then France 1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Newspaper newspaper : filter(filter, null)) {
            if (!TextUtils.isEmpty(newspaper.countryName)) {
                Integer count = counts.get(newspaper.countryName);
                counts.put(newspaper.countryName, count == null ? 1 : count + 1);
            }
        }
        List<CategoryFilter> countries = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            countries.add(new CategoryFilter(entry.getKey(), entry.getKey(), entry.getValue()));
        }
        return countries;
    }

    /** The languages of the publications that pass the filter, each with its count (sortOrder, as the list shows it). */
    public List<Language> getLanguages(NewspaperFilter filter) {
        // Each appearance adds one to the sortOrder a new Language starts with; languages keep
        // first-seen order.
        Map<String, Language> languages = new LinkedHashMap<>();
        for (Newspaper newspaper : filter(filter, null)) {
            if (!TextUtils.isEmpty(newspaper.languageName)) {
                if (!languages.containsKey(newspaper.languageName)) {
                    languages.put(newspaper.languageName, new Language(newspaper.languageName, newspaper.languageName));
                }
                languages.get(newspaper.languageName).sortOrder++;
            }
        }
        return new ArrayList<>(languages.values());
    }

    /**
     * Wraps an RxJava Single that runs the callable on the io scheduler once subscribed; nothing
     * runs before that.
     */
    private static <T> jk.Single<T> async(Callable<T> callable) {
        return jk.v_2.wrap(io.reactivex.Single.fromCallable(callable).subscribeOn(Schedulers.io()));
    }

    // ---- orders ----

    /** Newest latest issue first; publications without one last. */
    public static final class DateComparator implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper a, Newspaper b) {
            // Two nulls compare equal and one null sorts after a dated one: t=300, null and t=100
            // sort as t=300, t=100, null.
            Date da = a.latestDate;
            Date db = b.latestDate;
            if (da == null || db == null) {
                return da == db ? 0 : (da == null ? 1 : -1);
            }
            return db.compareTo(da);
        }
    }

    /** By title, ignoring case; publications without a title last. */
    public static final class DefaultOrderComparator implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper a, Newspaper b) {
            String ta = a.title;
            String tb = b.title;
            // The identity check is reached only when at least one title is null, so it is true
            // just when both are.
            if (ta == null || tb == null) {
                return ta == tb ? 0 : (ta == null ? 1 : -1);
            }
            return ta.compareToIgnoreCase(tb);
        }
    }

    /** Highest rate first; publications without a rate last. */
    public static final class AlternateComparator implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper a, Newspaper b) {
            // A missing rate counts as Integer.MIN_VALUE, and Integer.compare avoids the overflow
            // that subtraction would hit there. Rates 5, null and 9 sort as 9, 5, null.
            int ra = a.rate != null ? a.rate : Integer.MIN_VALUE;
            int rb = b.rate != null ? b.rate : Integer.MIN_VALUE;
            return Integer.compare(rb, ra);
        }
    }

    /**
     * The hub's mode for the service's catalogue: 1 when it holds a single publication (the hub then
     * shows that title's latest issues), 0 otherwise.
     */
    public int getMode(Service service) {
        // Reading the catalogue may trigger its database load; an empty catalogue gives 0.
        return catalog(service).size() == 1 ? 1 : 0;
    }
}
