/*
 * Keeps the in-memory list of the user's library issues, loads it from the my_library_items table
 * and merges issues delivered by the server's get-messages response. The list is created lazily by
 * getItems. A background pass then removes expired items and prunes stale open statistics. Reads
 * hold the read side of the shared itemsLock and structural changes hold the write side. refresh
 * lets at most one sync start at a time through the static isSyncing flag. After changes,
 * removeExpiredItems enforces expiration and per-title limits, and LibraryUpdatedEvent and
 * CatalogSyncedEvent tell listeners what happened.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import android.database.Cursor;
import android.sax.Element;
import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.ItemStateRequest;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.access.DownloadLicenseChecker;
import app.access.Holder;
import app.access.ServiceRepository;
import app.access.TaskExecutor;

import comparators.ItemComparator;

import database.BaseTable;

import app.di.AppContainer;

import app.document.DocumentLibraryItem;

import app.account2.ErrorHandlerConsumer;

import app.rx.EventBus;

import itemstate.ItemState;

import app.article.Bounds;
import app.article.ItemRef;

import app.logging.AppLog;

import app.library.parse.FlagATextListener;
import app.library.parse.FlagBTextListener;
import app.library.parse.FlagCTextListener;
import app.library.parse.FlagDTextListener;
import app.library.parse.FlagETextListener;
import app.library.parse.FlagFTextListener;
import app.library.parse.GFlagListener;
import app.library.parse.IssueDateListener;
import app.library.parse.IssueKeyListener;
import app.library.parse.ItemCodeListener;
import app.library.parse.ItemCodeTwoListener;
import app.library.parse.ItemFlagFiveListener;
import app.library.parse.ItemFlagFourListener;
import app.library.parse.ItemFlagOneListener;
import app.library.parse.ItemFlagSixListener;
import app.library.parse.ItemFlagThreeListener;
import app.library.parse.ItemFlagTwoListener;
import app.library.parse.ItemFlagWListener;
import app.library.parse.ItemFlagXListener;
import app.library.parse.ItemFlagYListener;
import app.library.parse.ItemKeyListener;
import app.library.parse.ItemLevelListener;
import app.library.parse.ItemMapper;
import app.library.parse.ItemMarkerListener;
import app.library.parse.ItemNameListener;
import app.library.parse.ItemNumberListener;
import app.library.parse.ItemOtherListener;
import app.library.parse.ItemSecondCodeListener;
import app.library.parse.LibraryItemStartListener;
import app.library.parse.ReportedStatsStartListener;
import app.library.parse.ServiceSyncTask;
import app.library.parse.ThumbnailUrlListener;
import app.library.parse.UFlagListener;
import app.library.parse.VFlagListener;

import persistence.DateFormatHolder;
import app.library.db.IssueStatsQuery;

import app.article3.ActionTask;

import com.evsanor.pressreader.android.core.net.DateFormats;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MyLibraryCatalog {

    /**
     * Set by claimSync when a refresh starts and cleared when there is nothing to sync or through
     * setNeedsRefresh. It is static, so it is shared by every catalog instance.
     */
    public static volatile boolean isSyncing;
    /**
     * Guards the items list: searches and copies take the read lock, and adds and removes take the
     * write lock. Its object monitor also serializes the lazy first load in getItems.
     */
    public static final ReentrantReadWriteLock itemsLock = new ReentrantReadWriteLock();
    /**
     * SimpleDateFormat is not thread-safe, so findByPrefixAndDate formats with it only inside a
     * synchronized block on this instance.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * Stays null until the first getItems call loads it from the database. It also stays null if
     * that query returns no cursor.
     */
    public List<MyLibraryItem> items;
    /**
     * Used only by refresh, to list every known service for a silent sync.
     */
    public ServiceRepository context;

    public MyLibraryCatalog(ServiceRepository context) {
        this.context = context;
    }

    /**
     * Static, taking the catalog as a parameter, so the background task in loadItemsAsync can call
     * it with the outer instance.
     */
    public static void cleanupReportedStats(MyLibraryCatalog lib) {
        Objects.requireNonNull(lib);
        HashSet<String> activeKeys = new HashSet<>();
        // Works on a snapshot from getItemsCopy, so the read lock is not held while the database
        // is queried.
        for (MyLibraryItem item : lib.getItemsCopy()) {
            activeKeys.add(item.getIssueId());
        }
        ArrayList<String> reportedItems = new ArrayList<>();
        // Only rows already reported to the server (reported=1) are candidates. Unreported
        // openings are kept so syncMessages can still send them.
        Cursor cursor = BaseTable.query(AppContainer.getInstance().sessionProvider.getDatabase(), "my_library_stats", new String[]{"issue_id", "open_time"}, "reported=1", null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("issue_id");
                while (cursor.moveToNext()) {
                    reportedItems.add(cursor.getString(columnIndex));
                }
            } catch (Exception ex) {
                // A read failure is printed and not rethrown. The ids read before it are still
                // checked below.
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
            // Drop statistics of issues that are no longer in the library
            for (String issueId : reportedItems) {
                if (!activeKeys.contains(issueId)) {
                    IssueStatsQuery.deleteStats(issueId);
                }
            }
        }
    }

    /**
     * The caller's list is what gets shrunk, so the catalog's own list changes only if that list
     * is passed. Each pass iterates a fresh copy, so item.deleteItem and items.remove never
     * disturb the loop. Passes run in order: expired advice items, expired recent items, advice
     * items superseded by a regular issue, then the per-title count limit. Items with
     * preventCleanup survive every pass except the recent-item pass, which does not check it.
     */
    public static void removeExpiredItems(List<MyLibraryItem> items) {
        List<MyLibraryItem> itemsToRemove;
        if (items == null || items.isEmpty()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // The period is in days, read from a string resource. 14 is used when that text does not
        // parse.
        int expirationPeriod = DateFormats.parseInt(AppContainer.getInstance().appContext.getString(R.string.purchase_advice_expiration_period), 14);
        boolean isGuestMode = AppContainer.getInstance().getSettings().account.isGuestMode;
        boolean isChanged = false;
        itemsToRemove = new ArrayList<>(items);
        Iterator<MyLibraryItem> it = itemsToRemove.iterator();
        while (it.hasNext()) {
            MyLibraryItem item = it.next();
            // Guest mode skips this pass and the recent-item pass, so nothing expires by date for
            // guests.
            if (!item.preventCleanup && item.advice && !isGuestMode) {
                Date expirationDate = item.publishDate;
                boolean expired = (expirationDate != null && expirationDate.getTime() < nowTime);
                // Purchase advice items also expire a number of days after the issue date
                if (!expired && item.downloadDate != null && ((long) expirationPeriod) * 86400000L + item.getIssueDate().getTime() < nowTime) {
                    expired = true;
                }
                if (expired) {
                    item.deleteItem();
                    items.remove(item);
                    isChanged = true;
                }
            }
        }
        itemsToRemove = new ArrayList<>(items);
        for (MyLibraryItem item : itemsToRemove) {
            // In guest mode, recent items are never removed here. For recent items, publishDate
            // is read without a null check.
            if (item.isRecent() && !isGuestMode) {
                // The item is removed when DownloadLicenseChecker.isLicenseValid returns true or
                // when its publishDate has passed. Either condition is logged below.
                boolean clockInvalid = DownloadLicenseChecker.isLicenseValid(AppContainer.getInstance().appContext);
                boolean expired = item.publishDate.getTime() < nowTime;
                if (clockInvalid || expired) {
                    AppLog.debug("MyLibraryCatalog", "Deleting item because of clock: " + clockInvalid + " expiration: " + expired);
                    item.deleteItem();
                    items.remove(item);
                    isChanged = true;
                }
            }
        }
        // Collects the cid of every regular item, meaning one that is neither advice nor
        // fromSelectedSources. Advice items for those titles are dropped in the next pass.
        HashSet<String> activePurchaseItems = new HashSet<>();
        itemsToRemove = new ArrayList<>(items);
        for (MyLibraryItem item : itemsToRemove) {
            if (!item.advice && !item.fromSelectedSources) {
                activePurchaseItems.add(item.getCid());
            }
        }
        // Advice items are dropped once a regular issue of the same title exists
        itemsToRemove = new ArrayList<>(items);
        for (MyLibraryItem item : itemsToRemove) {
            if (item.preventCleanup || !item.advice || !activePurchaseItems.contains(item.getCid())) {
                continue;
            }
            item.deleteItem();
            items.remove(item);
            isChanged = true;
        }
        // Caps how many regular issues of one title are kept. A limit of zero or less turns the
        // cap off.
        if (!items.isEmpty()) {
            int limit = AppContainer.getInstance().getPreferences().getMaxIssuesPerTitle();
            if (limit > 0) {
                Hashtable<String, ArrayList<MyLibraryItem>> itemsDict = new Hashtable<>();
                itemsToRemove = new ArrayList<>(items);
                // The comparator decides which issues count first. With a limit of 3 and five
                // issues of one cid, the first three in this order are kept and the other two are
                // deleted. Advice, preventCleanup and selected-source items are neither counted
                // nor deleted here.
                Collections.sort(itemsToRemove, new ItemComparator(2));
                for (MyLibraryItem item : itemsToRemove) {
                    if (!item.preventCleanup && !item.advice && !item.fromSelectedSources) {
                        ArrayList<MyLibraryItem> cidItems = itemsDict.get(item.getCid());
                        if (cidItems == null) {
                            cidItems = new ArrayList<>();
                            itemsDict.put(item.getCid(), cidItems);
                        }
                        if (cidItems.size() < limit) {
                            cidItems.add(item);
                            continue;
                        }
                        item.deleteItem();
                        items.remove(item);
                        isChanged = true;
                    }
                }
            }
        }
        // The event is posted only if at least one item was deleted in any pass.
        if (isChanged) {
            EventBus.EventBusInstance.subject.post(new LibraryUpdatedEvent());
        }
    }

    /**
     * Runs expiry cleanup and stats pruning off the caller's thread, after getItems has loaded the
     * list. A copy is passed, so this run's removals go through deleteItem rather than this call's
     * list.
     */
    public void loadItemsAsync() {
        TaskExecutor.instance.execute(new TaskExecutor.CancellableTask("MyLibraryCatalog getItemsList") {
            @Override
            public void run() {
                List<MyLibraryItem> items = getItems();
                if (items != null) {
                    MyLibraryCatalog.removeExpiredItems(new ArrayList<>(items));
                    MyLibraryCatalog.cleanupReportedStats(MyLibraryCatalog.this);
                }
            }
        });
    }

    /**
     * Matches the whole issue id, ignoring case. A null id never matches, so the result is null.
     */
    public MyLibraryItem findById(String id) {
        itemsLock.readLock().lock();
        try {
            for (MyLibraryItem item : getItems()) {
                if (item.getIssueId().equalsIgnoreCase(id)) {
                    return item;
                }
            }
            return null;
        } finally {
            itemsLock.readLock().unlock();
        }
    }

    /**
     * Builds the search key as the prefix followed by the date as eight digits (year, month, day).
     * It returns the first item whose id starts with that key, ignoring case. An empty prefix or a
     * null date returns null without taking the lock.
     */
    public MyLibraryItem findByPrefixAndDate(String prefix, Date date) {
        if (TextUtils.isEmpty(prefix) || date == null) {
            return null;
        }
        itemsLock.readLock().lock();
        try {
            String issueIdPrefix;
            synchronized (dateFormat) {
                issueIdPrefix = prefix + dateFormat.format(date);
            }
            String lowerCasePrefix = issueIdPrefix.toLowerCase();
            for (MyLibraryItem item1 : getItems()) {
                if (item1.getIssueId().toLowerCase().startsWith(lowerCasePrefix)) {
                    return item1;
                }
            }
            return null;
        } finally {
            itemsLock.readLock().unlock();
        }
    }

    /**
     * Unlike findById and findByPrefixAndDate, this match is case-sensitive. syncMessages uses it
     * with the first 12 characters of an issue id, to find an earlier copy of the same issue.
     */
    public final MyLibraryItem findByPrefix(String prefix) {
        itemsLock.readLock().lock();
        try {
            for (MyLibraryItem item : getItems()) {
                if (item.getIssueId().startsWith(prefix)) {
                    return item;
                }
            }
            return null;
        } finally {
            itemsLock.readLock().unlock();
        }
    }

    /**
     * Returns a new list that the caller may iterate or change without holding itemsLock. It is
     * empty when nothing could be loaded.
     */
    public List<MyLibraryItem> getItemsCopy() {
        itemsLock.readLock().lock();
        List<MyLibraryItem> result;
        try {
            result = getItems();
            if (result == null) {
                result = new ArrayList<>(0);
            }
            result = new ArrayList<>(result);
        } finally {
            itemsLock.readLock().unlock();
        }
        return result;
    }

    /**
     * Double-checked lazy load: the unsynchronized null test keeps later calls cheap, and the
     * second test stops two threads from both loading. The catalog is filled synchronously first,
     * so callers see items at once. The async cleanup is queued after that.
     */
    public final List<MyLibraryItem> getItems() {
        if (items == null) {
            synchronized (itemsLock) {
                if (items == null) {
                    loadItemsFromDatabase();
                    loadItemsAsync();
                }
            }
        }
        return items;
    }

    /**
     * Sends one get-messages request and merges its results into the library. The SAX listeners
     * registered here share currentItem: the start listener begins an item for each message
     * element, and each text listener fills one field of it. newItems and updatedItems come back
     * filled with what the response delivered. They are then matched against existing items by
     * 12-character id prefix. Returns false if the request threw, but whatever the listeners had
     * already collected is still merged.
     */
    public synchronized boolean syncMessages(Service service, List<MyLibraryItem> newItems, List<MyLibraryItem> updatedItems) {
        Holder<MyLibraryItem> currentItem = new Holder<>();
        ArrayList messagesToDelete = new ArrayList<>();
        HashMap<UUID, String> reportIds = new HashMap<>();
        ServiceRequest request = new ServiceRequest("get-messages", false, false);
        StringBuilder builder = new StringBuilder();
        // Unreported issue openings are sent along with the request
        Cursor cursor = BaseTable.query(AppContainer.getInstance().sessionProvider.getDatabase(), "my_library_stats", new String[]{"issue_id", "open_time"}, "reported=0", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    builder.append("<print-reports>");
                    int issueIdColumnIndex = cursor.getColumnIndex("issue_id");
                    int openTimeColumnIndex = cursor.getColumnIndex("open_time");
                    while (cursor.moveToNext()) {
                        String issueId = cursor.getString(issueIdColumnIndex);
                        String openTime = cursor.getString(openTimeColumnIndex);
                        UUID uuid = UUID.randomUUID();
                        reportIds.put(uuid, issueId);
                        builder.append(String.format("<open guid=\"%s\" issueid=\"%s\" datetime=\"%s\" />", uuid,
                                issueId, openTime));
                    }
                    builder.append("</print-reports>");
                }
            } finally {
                cursor.close();
            }
        }
        // The thumbnail width element is always appended, after any print-reports block.
        request.extraParams = builder.append("<thumbnail-width>768</thumbnail-width>").toString();
        request.responseElement.getChild("open-reports-result").getChild("open").setStartElementListener(new ReportedStatsStartListener(this, reportIds));
        Holder<Long> startTime = new Holder<>();
        // Captured before the request runs and handed to the start listener, which gets it by
        // holder.
        startTime.value = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        Element element = request.responseElement.getChild("message");
        element.setStartElementListener(new LibraryItemStartListener(this, startTime, newItems, currentItem, messagesToDelete, updatedItems, format, service));
        element.getChild("issue-id").setEndTextElementListener(new IssueKeyListener(this, currentItem));
        element.getChild("title").setEndTextElementListener(new ItemKeyListener(this, currentItem));
        element.getChild("pages").setEndTextElementListener(new ItemLevelListener(this, currentItem));
        element.getChild("enable-smart").setEndTextElementListener(new ItemMarkerListener(this, currentItem));
        element.getChild("parent-name").setEndTextElementListener(new ItemNameListener(this, currentItem));
        element.getChild("supplement-name").setEndTextElementListener(new ItemCodeTwoListener(this, currentItem));
        element.getChild("parent-cid").setEndTextElementListener(new ItemOtherListener(this, currentItem));
        element.getChild("country").setEndTextElementListener(new ItemCodeListener(this, currentItem));
        element.getChild("language").setEndTextElementListener(new ItemSecondCodeListener(this, currentItem));
        element.getChild("sound-disabled").setEndTextElementListener(new ItemNumberListener(this, currentItem));
        element.getChild("smartflow-disabled").setEndTextElementListener(new ItemFlagOneListener(this, currentItem));
        element.getChild("bookmarks-restricted").setEndTextElementListener(new ItemFlagTwoListener(this, currentItem));
        element.getChild("page-printing-disabled").setEndTextElementListener(new ItemFlagThreeListener(this, currentItem));
        element.getChild("article-printing-disabled").setEndTextElementListener(new ItemFlagFourListener(this, currentItem));
        element.getChild("comments-disabled").setEndTextElementListener(new ItemFlagFiveListener(this, currentItem));
        element.getChild("article-email-sharing-disabled").setEndTextElementListener(new ItemFlagSixListener(this, currentItem));
        element.getChild("diggit-disabled").setEndTextElementListener(new FlagATextListener(this, currentItem));
        element.getChild("delicious-disabled").setEndTextElementListener(new FlagBTextListener(this, currentItem));
        element.getChild("facebook-disabled").setEndTextElementListener(new FlagCTextListener(this, currentItem));
        element.getChild("twitter-disabled").setEndTextElementListener(new FlagDTextListener(this, currentItem));
        element.getChild("livejournal-disabled").setEndTextElementListener(new FlagETextListener(this, currentItem));
        element.getChild("wordpress-disabled").setEndTextElementListener(new FlagFTextListener(this, currentItem));
        element.getChild("evernote-disabled").setEndTextElementListener(new GFlagListener(this, currentItem));
        element.getChild("instapaper-disabled").setEndTextElementListener(new UFlagListener(this, currentItem));
        element.getChild("onenote-disabled").setEndTextElementListener(new VFlagListener(this, currentItem));
        element.getChild("translation-disabled").setEndTextElementListener(new ItemFlagWListener(this, currentItem));
        element.getChild("copy-article-disabled").setEndTextElementListener(new ItemFlagXListener(this, currentItem));
        element.getChild("vote").setEndTextElementListener(new ItemFlagYListener(this, currentItem));
        element.getChild("get-license-url3").setEndTextElementListener(new ThumbnailUrlListener(this, currentItem, service));
        element.getChild("expiration-date").setEndTextElementListener(new IssueDateListener(this, currentItem));
        boolean success;
        try {
            request.execute(service, null, 30000);
            // messagesToDelete holds ids the listeners flagged while the response was processed. A
            // copy goes to a background ServiceSyncTask, so the clear below does not affect it.
            if (!messagesToDelete.isEmpty()) {
                ArrayList messageIds = new ArrayList<>(messagesToDelete);
                TaskExecutor.instance.execute(new ServiceSyncTask(this, "Delete messages", service, messageIds));
            }
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
            success = false;
        }
        messagesToDelete.clear();
        boolean isChanged;
        if (!newItems.isEmpty()) {
            // Items are sorted before merging so they are handled in the comparator's order.
            Collections.sort(newItems, new ItemComparator(2));
            for (int i = 0; i < newItems.size(); i++) {
                MyLibraryItem item = newItems.get(i);
                // Fills publication type, schedule, language support and background color from the
                // downloaded catalog. A negative background color is stored as 0.
                Newspaper newspaper = AppContainer.getInstance().getDownloads().findNewspaper(service, item.getCid());
                if (newspaper != null) {
                    item.catalogEntry = newspaper.publicationType;
                    item.scheduleText = newspaper.schedule;
                    item.languageSupport = newspaper.languageSupport ? 1 : 0;
                    int backgroundColor = newspaper.backgroundColor;
                    if (backgroundColor <= 0) {
                        backgroundColor = 0;
                    }
                    item.backgroundColor = backgroundColor;
                }
                // Issue ids must be at least 12 characters, or substring throws. An existing item
                // with the same prefix counts as the same issue even if the rest of the id
                // differs.
                MyLibraryItem existing = findByPrefix(item.issueId.substring(0, 12));
                if (existing != null) {
                    // Only advice items are replaced by the newly received issue
                    if (existing.advice) {
                        item.internalId = existing.internalId;
                        item.messageId = existing.messageId;
                        long messageDate = existing.messageDate;
                        if (messageDate > 0L) {
                            item.messageDate = messageDate;
                        }
                        long sentTime = existing.sentTime;
                        if (sentTime > 0L) {
                            item.sentTime = sentTime;
                        }
                        DateFormatHolder.update(item);
                        item.clearCache();
                        itemsLock.writeLock().lock();
                        getItems().remove(existing);
                        getItems().add(item);
                        itemsLock.writeLock().unlock();
                    }
                } else {
                    // A new issue gets a cache directory and a database row, whose id becomes
                    // internalId, before it is queued for download and added to the live list.
                    item.initCacheDir();
                    item.internalId = DateFormatHolder.insert(item);
                    item.clearCache();
                    // A delivered issue downloads into the library (the refresh below starts it).
                    item.queueDownload(false);
                    newItems.add(item);
                    itemsLock.writeLock().lock();
                    getItems().add(item);
                    itemsLock.writeLock().unlock();
                }
            }
            isChanged = true;
        } else {
            isChanged = false;
        }
        // An updated issue only affects the library if an item with the same 12-character prefix
        // already exists; otherwise it is ignored.
        if (!updatedItems.isEmpty()) {
            Collections.sort(updatedItems, new ItemComparator(2));
            for (int i = 0; i < updatedItems.size(); i++) {
                MyLibraryItem item = updatedItems.get(i);
                MyLibraryItem existing = findByPrefix(item.issueId.substring(0, 12));
                if (existing != null) {
                    if (existing.getIssueId().equals(item.getIssueId())) {
                        // Same issue: drop the layout and download it again
                        if (existing.isUpdatePending()) {
                            existing.updateFlags();
                        }
                        existing.getLayoutDir().delete();
                        // Clears the state bits with values 1 and 8 and keeps the others. For
                        // example, 13 (binary 1101) becomes 4 (binary 0100). A new download is
                        // queued only if one is not already running.
                        existing.stateFlags.set(existing.getStateFlags() & ~8 & ~1);
                        if (!existing.isDownloading()) {
                            existing.queueDownload(true);
                        }
                    } else {
                        // A different id under the same prefix replaces the old item. The old one
                        // is deleted, the new one is inserted as a new row, and any positive
                        // message and sent times are carried over.
                        long messageDate = existing.messageDate;
                        if (messageDate > 0L) {
                            item.messageDate = messageDate;
                        }
                        long sentTime = existing.sentTime;
                        if (sentTime > 0L) {
                            item.sentTime = sentTime;
                        }
                        itemsLock.writeLock().lock();
                        try {
                            existing.deleteItem();
                            item.internalId = DateFormatHolder.insert(item);
                            getItems().add(item);
                        } finally {
                            itemsLock.writeLock().unlock();
                        }
                    }
                    isChanged = true;
                }
            }
        }
        // When item-state sync is enabled, server states are fetched for the whole list and
        // applied to each item under the write lock. A failure is printed and the sync result is
        // unchanged.
        if (AppContainer.getInstance().getSettings().itemState.enabled) {
            itemsLock.writeLock().lock();
            try {
                List<ItemState> states = ItemStateRequest.fetch(AppContainer.getInstance().getSessionStore().getSession(), getItems());
                for (MyLibraryItem item : getItems()) {
                    ItemState.apply(states, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemsLock.writeLock().unlock();
        }
        // Changes trigger expiry cleanup on a copy of the list. CatalogSyncedEvent is posted only
        // when existing issues were updated, and LibraryUpdatedEvent is posted on every change.
        if (isChanged) {
            removeExpiredItems(new ArrayList<>(getItems()));
            if (!updatedItems.isEmpty()) {
                EventBus.EventBusInstance.subject.post(new CatalogSyncedEvent());
            }
            EventBus.EventBusInstance.subject.post(new LibraryUpdatedEvent());
            AppContainer.getInstance().rbGateway.refresh(-1L);
        }
        return success;
    }

    /**
     * Starts each sync with fresh, empty lists for the listeners to fill.
     */
    public synchronized boolean sync(Service service, boolean updateThumbnailUrl) {
        return syncMessages(service, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Static and synchronized, so the test and the set happen together. Of several concurrent
     * refresh calls, only one gets true.
     */
    private static synchronized boolean claimSync() {
        if (isSyncing) {
            return false;
        }
        isSyncing = true;
        return true;
    }

    /**
     * A silent refresh syncs every service in the repository, and a non-silent one syncs the
     * services from getClips().getServices(true). With no services the flag is released at once.
     * Otherwise the list goes to the chain built with ItemMapper, and the flag stays set until
     * something clears it.
     */
    public void refresh(boolean isSilent) {
        if (claimSync()) {
            List<Service> externalServices;
            if (isSilent) {
                externalServices = context.getAllServices();
            } else {
                externalServices = AppContainer.getInstance().getClips().getServices(true);
            }
            if (externalServices.isEmpty()) {
                isSyncing = false;
            } else {
                new vk.r_2<>(externalServices)
                        .h(new ItemMapper(this, isSilent))
                        .r(ActionTask.resetLibraryFlag, ErrorHandlerConsumer.DEFAULT);
            }
        }
    }

    /**
     * Builds a fresh list from every table row and assigns it to items only after the cursor has
     * been read. If the query returns null, items is left unchanged. Unparsable dates are left
     * null and unparsable numbers keep the item's default, so one bad row value never fails the
     * load.
     */
    public final void loadItemsFromDatabase() {
        ThreadLocal<SimpleDateFormat> downloadDateFormat = DateFormatHolder.DOWNLOAD_DATE_FORMAT;
        Cursor cursor = BaseTable.query(AppContainer.getInstance().sessionProvider.getDatabase(), "my_library_items", new String[]{"ROWID", "*"}, null, null, null);
        if (cursor != null) {
            List<MyLibraryItem> result = new ArrayList<>();
            try {
                int rowIdColumnIndex = cursor.getColumnIndex("rowid");
                int idColumnIndex = cursor.getColumnIndex("issue_id");
                int titleColumnIndex = cursor.getColumnIndex("title");
                int pageCountColumnIndex = cursor.getColumnIndex("pages_count");
                int enableSmartColumnIndex = cursor.getColumnIndex("enable_smart");
                int keyColumnIndex = cursor.getColumnIndex("parent_name");
                int regionColumnIndex = cursor.getColumnIndex("country");
                int defaultLanguageColumnIndex = cursor.getColumnIndex("language");
                int stateColumnIndex = cursor.getColumnIndex("state");
                int licenceUrlsColumnIndex = cursor.getColumnIndex("license_urls");
                int currentPageNumberColumnIndex = cursor.getColumnIndex("current_page_number");
                int certificateColumnIndex = cursor.getColumnIndex("certificate");
                int isAdCodeColumnIndex = cursor.getColumnIndex("advice");
                int isRightToLeftColumnIndex = cursor.getColumnIndex("is_right_to_left");
                int messageIdColumnIndex = cursor.getColumnIndex("message_id");
                int downloadDateColumnIndex = cursor.getColumnIndex("download_date");
                int expirationDateColumnIndex = cursor.getColumnIndex("expiration_date");

                int lockColumnIndex = cursor.getColumnIndex("prevent_cleanup");
                int accessCodeColumnIndex = cursor.getColumnIndex("service_name");
                int layoutVersionIndex = cursor.getColumnIndex("layout_version");
                int languageSupportIndex = cursor.getColumnIndex("language_support");

                int soundDisabledIndex = cursor.getColumnIndex("sound_disabled");
                int hasImagesColumnIndex = cursor.getColumnIndex("is_opened");

                int isSmartflowDisabledIndex = cursor.getColumnIndex("is_smartflow_disabled");
                int isBookmarksRestrictedIndex = cursor.getColumnIndex("is_bookmarks_restricted");
                int isPagePrintindDisabledIndex = cursor.getColumnIndex("is_page_printing_disabled");
                int isArticlePrintindDisabledIndex = cursor.getColumnIndex("is_article_printing_disabled");
                int isCommentsDisabledIndex = cursor.getColumnIndex("is_comments_disabled");
                int isArticleEmailSharingDisabledIndex = cursor.getColumnIndex("is_article_email_sharing_disabled");
                int isDiggitDisabledIndex = cursor.getColumnIndex("is_diggit_disabled");
                int isDeliciousDisabledIndex = cursor.getColumnIndex("is_delicious_disabled");
                int isFacebookDisabledIndex = cursor.getColumnIndex("is_facebook_disabled");
                int isTwitterDisabledIndex = cursor.getColumnIndex("is_twitter_disabled");
                int isLivejournalDisabledIndex = cursor.getColumnIndex("is_livejournal_disabled");
                int isWordpressDisabledIndex = cursor.getColumnIndex("is_wordpress_disabled");
                int isEvernoteDisabledIndex = cursor.getColumnIndex("is_evernote_disabled");
                int isInstapaperDisabledIndex = cursor.getColumnIndex("is_instapaper_disabled");
                int isOnenoteDisabledIndex = cursor.getColumnIndex("is_onenote_disabled");
                int isTranslationDisabledIndex = cursor.getColumnIndex("is_translation_disabled");
                int isCopyArticleDisabledIndex = cursor.getColumnIndex("is_copy_article_disabled");
                int isVoteDisabledIndex = cursor.getColumnIndex("is_vote_disabled");
                int articleResourceKeyColumnIndex = cursor.getColumnIndex("enc_type");
                int issueSupplementColumnIndex  = cursor.getColumnIndex("supplement_name");
                int issueParentCodeColumnIndex = cursor.getColumnIndex("parent_cid");
                int backgroundColorColumnIndex = cursor.getColumnIndex("background_color");

                int layoutWidthColumnIndex = cursor.getColumnIndex("width");
                int layoutHeightColumnIndex = cursor.getColumnIndex("height");
                int fileSizeColumnIndex = cursor.getColumnIndex("message_date");

                int expungeVersionColumnIndex = cursor.getColumnIndex("expunge_version");
                int messageSendTimeColumnIndex = cursor.getColumnIndex("sent_time");

                int typeColumnIndex = cursor.getColumnIndex("mylibrary_type");
                int baseDirColumnIndex = cursor.getColumnIndex("base_dir");

                int filterTypesColumnIndex = cursor.getColumnIndex("schedule");
                int flagsColumnIndex =cursor.getColumnIndex("disable_feature1");
                int additionColumnIndex = cursor.getColumnIndex("additional_raw_data");

                while (cursor.moveToNext()) {
                    MyLibraryItem item = null;
                    // The stored type decides the class: a document row is built from its
                    // additional_raw_data text, and every other type gives a plain MyLibraryItem.
                    Newspaper.PublicationType type = Newspaper.PublicationType.values()[cursor.getInt(typeColumnIndex)];
                    if (type == Newspaper.PublicationType.Document) {
                        item = new DocumentLibraryItem(cursor.getString(additionColumnIndex));
                    } else {
                        item = new MyLibraryItem();
                    }
                    item.internalId = cursor.getLong(rowIdColumnIndex);
                    item.issueId = cursor.getString(idColumnIndex);
                    item.title = cursor.getString(titleColumnIndex);
                    item.pageCount = cursor.getInt(pageCountColumnIndex);
                    item.enableSmart = cursor.getInt(enableSmartColumnIndex) == 1;
                    item.accessKey = cursor.getString(keyColumnIndex);
                    item.origin = cursor.getString(regionColumnIndex);
                    item.defaultTitle = cursor.getString(defaultLanguageColumnIndex);
                    item.stateFlags = new AtomicInteger(cursor.getInt(stateColumnIndex));
                    // License URLs are stored as one newline-separated string. Empty segments,
                    // such as those from a trailing newline, are skipped.
                    String urls = cursor.getString(licenceUrlsColumnIndex);
                    if (!TextUtils.isEmpty(urls)) {
                        for (String url : urls.split("\n")) {
                            if (!TextUtils.isEmpty(url)) {
                                item.licenseUrls.add(url);
                            }
                        }
                    }
                    item.currentPageNumber = cursor.getInt(currentPageNumberColumnIndex);
                    item.certificate = cursor.getString(certificateColumnIndex);
                    item.stats = IssueStatsQuery.getStats(item.issueId);
                    item.advice = cursor.getInt(isAdCodeColumnIndex) == 1;
                    item.rightToLeft = cursor.getInt(isRightToLeftColumnIndex) == 1;
                    item.messageId = cursor.getLong(messageIdColumnIndex);
                    item.sentTime = cursor.getLong(messageSendTimeColumnIndex);

                    try {
                        String downloadDate = cursor.getString(downloadDateColumnIndex);
                        if (!TextUtils.isEmpty(downloadDate)) {
                            item.downloadDate = DateFormatHolder.DOWNLOAD_DATE_FORMAT.get().parse(downloadDate);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        String expirationDate = cursor.getString(expirationDateColumnIndex);
                        if (!TextUtils.isEmpty(expirationDate)) {
                            try {
                                item.publishDate = DateFormatHolder.EXPIRATION_DATE_FORMAT.parse(expirationDate);
                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {
                    }

                    item.preventCleanup = cursor.getInt(lockColumnIndex) == 1;
                    item.serviceName = cursor.getString(accessCodeColumnIndex);
                    try {
                        String sountDisablesValue = cursor.getString(soundDisabledIndex);
                        try {
                            // Integer.parseInt throws NumberFormatException for a null column as
                            // well as for non-numeric text, so either case keeps the default
                            // value.
                            item.soundDisabled = Integer.parseInt(sountDisablesValue);
                        } catch (NumberFormatException e) {
                        }
                    } catch (NumberFormatException e) {
                    }
                    try {
                        String languageSupportValue = cursor.getString(languageSupportIndex);
                        try {
                            item.languageSupport = Integer.parseInt(languageSupportValue);
                        } catch (NumberFormatException e) {
                        }
                    } catch (NumberFormatException e) {
                    }
                    try {
                        String backgroundColorValue = cursor.getString(backgroundColorColumnIndex);
                        try {
                            item.backgroundColor = Integer.parseInt(backgroundColorValue);
                        } catch (NumberFormatException e) {
                        }
                    } catch (NumberFormatException e) {
                    }
                    try {
                        String layoutValue = cursor.getString(layoutVersionIndex);
                        try {
                            // A layout version that does not parse becomes 1 for smart-enabled
                            // issues and keeps its default otherwise.
                            item.layoutVersion = Integer.parseInt(layoutValue);
                        } catch (NumberFormatException e) {
                            if (item.enableSmart) {
                                item.layoutVersion = 1;
                            }
                        }
                    } catch (NumberFormatException e) {
                        if (item.enableSmart) {
                            item.layoutVersion = 1;
                        }
                    }
                    item.expungeVersion = cursor.getString(expungeVersionColumnIndex);
                    if (TextUtils.isEmpty(item.expungeVersion)) {
                        // An empty or missing expunge version is stored as the text "0".
                        item.expungeVersion = "0";
                    }
                    item.isOpened = cursor.getInt(hasImagesColumnIndex) == 1;
                    item.smartflowDisabled = cursor.getInt(isSmartflowDisabledIndex) == 1;
                    item.bookmarksRestricted = cursor.getInt(isBookmarksRestrictedIndex) == 1;
                    item.pagePrintingDisabled = cursor.getInt(isPagePrintindDisabledIndex) == 1;
                    item.articlePrintingDisabled = cursor.getInt(isArticlePrintindDisabledIndex) == 1;
                    item.commentsDisabled = cursor.getInt(isCommentsDisabledIndex) == 1;
                    item.articleEmailSharingDisabled = cursor.getInt(isArticleEmailSharingDisabledIndex) == 1;

                    item.diggitDisabled = cursor.getInt(isDiggitDisabledIndex) == 1;
                    item.deliciousDisabled = cursor.getInt(isDeliciousDisabledIndex) == 1;
                    item.facebookDisabled = cursor.getInt(isFacebookDisabledIndex) == 1;
                    item.twitterDisabled = cursor.getInt(isTwitterDisabledIndex) == 1;
                    item.livejournalDisabled = cursor.getInt(isLivejournalDisabledIndex) == 1;
                    item.wordpressDisabled = cursor.getInt(isWordpressDisabledIndex) == 1;
                    item.isEvernoteDisabled = cursor.getInt(isEvernoteDisabledIndex) == 1;
                    item.instapaperDisabled = cursor.getInt(isInstapaperDisabledIndex) == 1;
                    item.onenoteDisabled = cursor.getInt(isOnenoteDisabledIndex) == 1;
                    item.translationDisabled = cursor.getInt(isTranslationDisabledIndex) == 1;
                    item.copyArticleDisabled = cursor.getInt(isCopyArticleDisabledIndex) == 1;
                    item.voteDisabled = cursor.getInt(isVoteDisabledIndex) == 1;
                    item.encType = cursor.getInt(articleResourceKeyColumnIndex);

                    item.supplementName = cursor.getString(issueSupplementColumnIndex);
                    item.parentCid = cursor.getString(issueParentCodeColumnIndex);
                    item.disabledFeatures = cursor.getInt(flagsColumnIndex);
                    item.additionalRawData = cursor.getString(additionColumnIndex);

                    // The width and height columns are read only when the table has them.
                    if (layoutWidthColumnIndex >= 0) {
                        item.width = cursor.getInt(layoutWidthColumnIndex);
                    }
                    if (layoutHeightColumnIndex >= 0) {
                        item.height = cursor.getInt(layoutHeightColumnIndex);
                    }
                    item.messageDate = cursor.getLong(fileSizeColumnIndex);

                    // If the stored type is missing, it comes from the downloaded catalog.
                    // Newspaper is used if that lookup throws NullPointerException, and the field
                    // is left unchanged if the title is not found.
                    if (typeColumnIndex < 0 || cursor.isNull(typeColumnIndex)) {
                        // Older rows have no stored type; take it from the catalog
                        try {
                            Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(item.getCid());
                            if (newspaper != null) {
                                item.catalogEntry = newspaper.publicationType;
                            }
                        } catch (NullPointerException e) {
                            item.catalogEntry = Newspaper.PublicationType.Newspaper;
                        }
                    } else {
                        item.catalogEntry = Newspaper.PublicationType.values()[cursor.getInt(typeColumnIndex)];
                    }
                    String baseDirString = cursor.getString(baseDirColumnIndex);
                    File f0 = TextUtils.isEmpty(baseDirString) ? null : new File(baseDirString);
                    item.cacheDir = f0;
                    item.setProgress(0, false);
                    item.scheduleText = cursor.getString(filterTypesColumnIndex);

                    // When the first-page or archived-count value is not positive, the page size
                    // is recomputed from the issue's page bounds and saved back to its row.
                    if (item.getFirstPage() <= 0 || item.getArchivedCount() <= 0) {
                        Bounds bounds = ItemRef.getPageBounds(item);
                        if (bounds != null) {
                            item.width = bounds.width;
                            item.height = bounds.height;
                            DateFormatHolder.updateDimensions(item);
                        }
                    }
                    result.add(item);
                }
            } finally {
                cursor.close();
            }
            // Published before the backfill below, so that loop changes items already visible in
            // the list.
            items = result;

            for (MyLibraryItem item : result) {
                if (item.languageSupport != -1 && item.backgroundColor != -1) {
                    continue;
                }
                Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(item.getCid());
                if (newspaper != null) {
                    item.languageSupport = newspaper.languageSupport ? 1 : 0;
                    item.backgroundColor = newspaper.backgroundColor > 0 ? newspaper.backgroundColor : 0;
                    DateFormatHolder.update(item);
                }
            }
        }
    }

    /**
     * Only the in-memory list changes here. The event is posted after the write lock is released,
     * so listeners that read the list do not block on it. Nothing happens to the list if it was
     * never loaded.
     */
    public void removeItem(MyLibraryItem item) {
        itemsLock.writeLock().lock();
        try {
            List<MyLibraryItem> currentItems = items;
            if (currentItems != null) {
                currentItems.remove(item);
            }
        } finally {
            itemsLock.writeLock().unlock();
        }
        EventBus.EventBusInstance.subject.post(new LibraryUpdatedEvent());
    }

    /**
     * Posted by syncMessages when at least one already-present issue was updated.
     */
    public static class CatalogSyncedEvent {
    }

    /**
     * Posted whenever items are added to or removed from the library.
     */
    public static class LibraryUpdatedEvent {
    }


    /**
     * Takes a deleted item out of the library, as removeItem does.
     */
    public void remove(MyLibraryItem item) {
        removeItem(item);
    }

    /**
     * Syncs the library now, as a push message asks; a silent sync covers every known service.
     */
    public void syncNow(boolean isSilent) {
        refresh(isSilent);
    }
    /** The item with this id (the reader's extra issue_id), or null. */
    public MyLibraryItem getIssueById(String id) {
        return findById(id);
    }

    /** The items lock under the name the navigation panel takes it by. */
    public static final ReentrantReadWriteLock lock = itemsLock;

    /** findById under the name issues call when they look for their library item. */
    public MyLibraryItem getItem(String issueId) {
        return findById(issueId);
    }

    /** Sets the refresh-in-progress flag (isSyncing); false lets the next refresh start. */
    public void setNeedsRefresh(boolean value) {
        // Writes the flag directly, bypassing claimSync. Setting it to true makes later refresh
        // calls return without syncing until it is cleared.
        isSyncing = value;
    }
}
