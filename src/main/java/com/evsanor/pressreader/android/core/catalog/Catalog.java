package com.evsanor.pressreader.android.core.catalog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.catalog.filters.CatalogSyncFunction;
import app.catalog.filters.CatalogTitlesRequest;
import app.catalog.filters.TitlesLoader;
import app.di.AppContainer;
import app.fensator.ResultMapper;
import app.logging.AppLog;
import app.rx.EventBus;
import app.worker.BackgroundTask;
import stateevents.CatalogResult;
import stateevents.CatalogUpdatedEvent;
import stateevents.NewspaperListHolder;
import xml.XmlElement;

/**
 * The publications one service offers. It starts empty and is filled whenever the service's
 * catalog has been loaded; every change is announced with a CatalogUpdatedEvent and a
 * NewspaperListHolder (the catalog with its publications).
 */
public class Catalog {
    public final Service service;
    /** True while none of the catalog's publications has a default (latest) issue yet. */
    public boolean isDefaultIssuesEmpty;
    /** True while an order placed for this service is not confirmed yet. */
    public boolean pendingOrder;
    private final List<Newspaper> newspapers = new ArrayList<>();

    public Catalog(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    /** True while a load of this catalog runs; screens wait for its CatalogUpdatedEvent or NewspaperListHolder then. */
    public volatile boolean updating;

    public boolean isUpdating() {
        return updating;
    }

    public synchronized boolean isEmpty() {
        return newspapers.isEmpty();
    }

    public synchronized List<Newspaper> getNewspapers() {
        return Collections.unmodifiableList(new ArrayList<>(newspapers));
    }

    /** The catalog's publication with this catalog id, or null. */
    public synchronized Newspaper findNewspaper(String cid) {
        if (cid == null) {
            return null;
        }
        for (Newspaper newspaper : newspapers) {
            if (cid.equals(newspaper.cid)) {
                return newspaper;
            }
        }
        return null;
    }

    public boolean hasPendingOrder() {
        return pendingOrder;
    }

    /**
     * Replaces the catalog's publications with a freshly loaded list. The change is announced on
     * the main thread, so a screen there that finds the catalog empty and then waits for the
     * event cannot miss it, whichever thread loaded the list.
     */
    public void setNewspapers(List<Newspaper> loaded) {
        synchronized (this) {
            newspapers.clear();
            if (loaded != null) {
                newspapers.addAll(loaded);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.EventBusInstance.post(new CatalogUpdatedEvent());
            EventBus.EventBusInstance.post(new NewspaperListHolder(this, getNewspapers()));
        });
    }

    /** The catalog's publication with this catalog id, or null; as findNewspaper. */
    public Newspaper findByCid(String cid) {
        return findNewspaper(cid);
    }

    /** Drops the loaded publications, so the next load starts from nothing. */
    public void reset() {
        setNewspapers(null);
    }

    /**
     * Loads the service's catalogue from the server, then reads the stored catalogue again: the
     * catalogue view (get-titles-view: its titles, sections, supplements and editions, which
     * CatalogSyncFunction stores and CatalogLoadedEvent announces), then those titles with their
     * latest issues (get-titles). A failed load leaves the stored catalogue as it was.
     */
    public void reload() {
        updating = true;
        try {
            CustomCatalogXmlLoader loader = new CustomCatalogXmlLoader(this);
            List<?> publications = (List<?>) new CatalogSyncFunction(loader, new HashMap(), null, new HashMap(),
                    new HashMap(), new ArrayList()).apply(new CatalogTitlesRequest(loader).call());
            new ResultMapper(CatalogManager.get(service), publications).apply(publications);
            List<String> cids = new ArrayList<>();
            for (Object publication : publications) {
                cids.add(((CustomCatalogXmlLoader.Publication) publication).getCid());
            }
            Object titles = new BackgroundTask(new TitlesLoader("<CIDs>" + TextUtils.join(",", cids) + "</CIDs>")).call();
            AppContainer.getInstance().getCatalogRepository().updateTitles(service, (XmlElement) titles);
        } catch (Exception e) {
            AppLog.logThrowable("Catalog", e);
        } finally {
            updating = false;
        }
        AppContainer.getInstance().getCatalogRepository().refresh(service);
        EventBus.EventBusInstance.post(new CatalogResult(this, getNewspapers()));
    }
}
