/*
 * Tracks the slider's current page and drives background thumbnail loading for an issue.
 * loadVisiblePages collects every page that has a PDF page. It hands first-seen pages to
 * cachePages, drops pages already in pendingPages, and schedules a PageLoadTask per remaining page
 * with SCHEDULER, and those tasks add finished pages back to pendingPages. pendingPages,
 * loadedPages and pageCache are shared across threads and are touched only inside synchronized
 * blocks on themselves. Each loadVisiblePages call first clears loadDisposables, which cancels the
 * previous run's tasks.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import app.article3.ResultConsumer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.TaskExecutor;

import app.article.Issue2;
import app.article.ItemRef;

import ep.odyssey.ImageContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import jk.u_2;

import io.reactivex.functions.Function;

import androidx.collection.LruCache;

import app.dispatch.SwitchRunnable;

import app.task.ServiceLocator;

import slider.PageOverlay;
import slider.PageSliderListener;

import app.library.parse.CacheLoadTask;

import vk.r_2;

import yk.d_2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;

public class PageSliderController {

    public static final u_2 SCHEDULER;
    static {
        // Core and maximum size are both 1, and the deque is unbounded, so submitted work queues
        // up and runs on one named thread in order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new TaskExecutor.NamedThreadFactory("PageSliderController"));
        // Read only so that the shared schedulers are set up first
        Scheduler defaultScheduler = Schedulers.single();
        SCHEDULER = new d_2(executor, false);
    }

    public MyLibraryItem newspaper;
    public ItemRef currentPage;

    /**
     * Pixel height taken from a dimension resource; PageLoadTask uses it as the thumbnail height.
     */
    public final int itemImageHeight = ServiceLocator.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public HashMap<Integer, List<ItemRef>> pageGroups = new HashMap<>();

    public ImageContext pdfDocument;
    public ZipFile zipFile;

    public boolean loading;
    /**
     * When true, loadVisiblePages only cancels outstanding work and schedules nothing.
     */
    public boolean paused;

    /**
     * Holds at most 20 entries, since androidx LruCache counts each entry as 1 unless sizeOf is
     * overridden; guarded by synchronizing on itself.
     */
    public final LruCache<ItemRef, CachedPage> pageCache = new LruCache<>(20);
    /**
     * Page numbers whose thumbnail file has content, added by PageLoadTask from the scheduler
     * thread.
     */
    public final HashSet<Integer> pendingPages = new HashSet<>();


    /**
     * Page numbers already passed to cachePages once, so each page goes through that step a single
     * time.
     */
    public final HashSet<Integer> loadedPages = new HashSet<>();
    public final io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();

    public List<PageSliderListener> listeners = new ArrayList<>();

    public List<PageOverlay> pageOverlays = new ArrayList<>();

    public final void loadVisiblePages() {
        // Clearing disposes the previous call's tasks, and it happens before the paused check so
        // pausing also cancels them.
        loadDisposables.clear();

        try {
            if (paused) {
                return;
            }

            MyLibraryItem item = newspaper;
            if (item == null || item.articleIndex == null || pdfDocument == null) {
                return;
            }

            int numPages = item.getPageCount();

            synchronized (pendingPages) {
                List<ItemRef> toLoadList = new ArrayList<>();
                // Page numbers are 1-based and inclusive of numPages. For example, with 3 pages
                // where page 2 has no PDF page, toLoadList becomes refs for 1 and 3.
                for (int pageNo = 1; pageNo <= numPages; ++pageNo) {
                    final boolean isValid = pdfDocument.hasPdfPage(pageNo);
                    if (isValid) {
                        ItemRef ref = newspaper.articleIndex.getItemRef(pageNo);
                        if (ref != null) {
                            toLoadList.add(ref);
                        }
                    }
                }

                if (!toLoadList.isEmpty()) {
                    synchronized (loadedPages) {
                        final List<ItemRef> list = new ArrayList<>();
                        for (ItemRef ref : toLoadList) {
                            // Continuing the example, if page 1 is already in loadedPages, only
                            // page 3 is marked and handed to cachePages.
                            if (!loadedPages.contains(ref.pageNumber)) {
                                loadedPages.add(ref.pageNumber);
                                list.add(ref);
                            }
                        }

                        cachePages(list);
                    }
                }

                synchronized (pendingPages) {
                    // The index advances only when nothing is removed, because remove shifts the
                    // next element into slot i. If page 3 is pending, only page 1 stays.
                    for (int i = 0; i < toLoadList.size(); ) {
                        if (pendingPages.contains(toLoadList.get(i).pageNumber)) {
                            toLoadList.remove(i);
                            continue;
                        }
                        ++i;
                    }
                }

                if (!toLoadList.isEmpty()) {
                    loadDisposables.add(new vk.p_2<>(new r_2<>(toLoadList).f(1L, TimeUnit.SECONDS), new Function() {
                        @Override
                        public Object apply(Object ref) throws Exception {
                            // Each remaining ref becomes a PageLoadTask bound to the current
                            // pdfDocument. The disposable goes into loadDisposables so the next
                            // call cancels it.
                            return new wk.b_2<>(new PageLoadTask(PageSliderController.this, (ItemRef) ref, pdfDocument));
                        }
                    }, false).p(SCHEDULER)
                            .n(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                }
            }
        } catch (Throwable ex) {
            // Failures are printed and dropped, so a bad page list never propagates to the caller.
            ex.printStackTrace();
        }
    }

    /**
     * Resolves lazily from the issue's stored page number. It stays null while newspaper or its
     * index is missing and is retried on the next call.
     */
    public ItemRef getCurrentPage() {
        if (currentPage == null) {
            MyLibraryItem item = newspaper;
            if (item != null) {
                Issue2 ceitIndex = item.articleIndex;
                if (ceitIndex != null) {
                    currentPage = ceitIndex.getItemRef(item.currentPageNumber);
                }
            }
        }

        return currentPage;
    }

    /**
     * Uses the first group found that contains ref, in HashMap iteration order, and reads only its
     * first and last entries. For example, a group [5, 4] gives {4, 5}, and a single-page group
     * [7] gives {7}. It returns null for a null ref, an ungrouped ref or an empty group.
     */
    public int[] getPageRange(ItemRef ref) {
        HashMap<Integer, List<ItemRef>> map = pageGroups;
        List<ItemRef> toCheck = null;
        if (ref != null && map != null) {
            for (List<ItemRef> items : map.values()) {
                if (items.contains(ref)) {
                    toCheck = items;
                    break;
                }
            }
        }

        if (toCheck != null && !toCheck.isEmpty()) {
            int firstPageNumber = toCheck.get(0).pageNumber;
            int lastPageNumber = toCheck.size() > 1 ? toCheck.get(toCheck.size() - 1).pageNumber : firstPageNumber;

            int start = Math.min(firstPageNumber, lastPageNumber);
            int end = Math.max(firstPageNumber, lastPageNumber);

            if (start == end) {
                return new int[]{start};
            }

            return new int[]{start, end};
        }

        return null;
    }

    /**
     * Returns the first overlay in list order whose contains accepts ref.
     */
    public PageOverlay findOverlay(ItemRef ref) {
        if (ref == null) {
            return null;
        }

        for (PageOverlay overlay : pageOverlays) {
            if (overlay.contains(ref)) {
                return overlay;
            }
        }

        return null;
    }

    /**
     * Wraps a CacheLoadTask for this controller together with Schedulers.io(), the Android
     * main-thread scheduler and a ResultConsumer for this controller. The returned Disposable lets
     * the caller cancel it.
     */
    public final io.reactivex.disposables.Disposable createPreloadObservable() {
        return new wk.b_2<>(new CacheLoadTask(this))
                .z(Schedulers.io())
                .q(AndroidSchedulers.mainThread())
                .x(new ResultConsumer(this),
                        Functions.ON_ERROR_MISSING);
    }

    public final void cachePages(final List<ItemRef> pages) {
        if (pages.isEmpty()) {
            return;
        }

        List<ItemRef> list = new ArrayList<>();

        // Only pages that had a cache entry are kept, and their entries leave pageCache in the
        // process. For example, with pages [1, 2] where only 2 is cached, list becomes [2].
        synchronized (pageCache) {
            for (ItemRef item : pages) {
                if (pageCache.remove(item) != null) {
                    list.add(item);
                }
            }
        }

        if (!list.isEmpty()) {
            final List<ItemRef> fList = list;
            // This controller always runs as the slider view's own controller; hand the cached pages to that view
            PageSliderView.ViewController sliderController = (PageSliderView.ViewController) this;
            // Posting to the view's handler defers SwitchRunnable instead of running it inline
            // inside the caller's locks.
            sliderController.sliderView.handler.post(new SwitchRunnable(sliderController, fList));
        }
    }

    public void setCurrentPage(ItemRef page) {
        if (page == null) {
            currentPage = null;
            return;
        }

        // Reading through getCurrentPage may resolve the old page lazily before it is replaced.
        ItemRef old = getCurrentPage();
        currentPage = page;

        // The number is stored on newspaper only when it changes, so newspaper must be set at that
        // point. Moving between two refs for the same page number does not store anything.
        if (old == null || old.pageNumber != page.pageNumber) {
            newspaper.setCurrentPageNumber(page.pageNumber);
        }
    }

    /**
     * Entry type kept in pageCache, keyed by the page's ItemRef.
     */
    public static class CachedPage {
        public Bitmap bitmap;
        public boolean busy;
        public boolean loaded;
        public ItemRef page;
    }

}
