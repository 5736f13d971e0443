/*
 * Builds the home feed by adding a newspaper title item, a button item, a categories block and an
 * interests block to the flow blocks it receives, and installs FeedAdapter to make their view
 * holders. A first build may fetch the user's tags first, then returns an Observable whose
 * subscription runs loadBlocks. That method waits for a service, goes through the categories cache
 * and the favourites catalog, and hands each catalog result to onNewspapersLoaded, which edits a
 * copy of the blocks and emits it. Later builds add only the categories and interests blocks that
 * the adapter lacks, placing each one by counting SectionItems.
 */
package app.reader.ui;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.access.Resource;
import app.access.ServiceAccess;
import app.feed3.BaseListAdapter;
import app.articles.BaseFeed;
import listitems.AdapterItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.comparisons.ComparisonsKt;
import ep.odyssey.ImageContext;
import app.feed.ParallaxViewHolder;
import feed.items.ButtonItem;
import feed.items.CategoryItem;
import feed.items.FeedItem;
import feed.items.BaseItem;
import feed.items.SectionDividerItem;
import feed.items.SectionItem;
import feed.items.StoryListItem;
import feed.items.TitledItem;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog.filters.SubscriptionHelper;
import kotlin.jvm.internal.Lambda;
import headings.HeadingItem;
import app.publications.categories.PublicationsHomeViewHolder;
import app.home.FlowBlockCallbacks;
import app.interests.sync.InterestsRepository;
import app.interests.sync.RecommendedInterestsMapper;
import app.interests.sync.RecommendedTagsMapper;
import kotlin.Unit;
import app.task.ServiceLocator;
import observables.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableJust;
import kotlin.ranges.IntProgressionIterator;
import app.publication.PublicationData;
import kotlin.ranges.RangesKt;
import reactive.Emitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import app.repository.CatalogRepository;
import app.repository.NewspaperCatalogRepository;
import io.reactivex.functions.Function;
import app.issues5.ServiceLookup;
import io.reactivex.internal.operators.single.SingleJust;
import sorting.NewspaperComparators;
import app.catalog5.TagArrayMapper;
import app.catalog5.TagRepository;
import app.catalog2.ImageUrlService;
import app.reading.widgets.PageFitSelector;

public final class HomeFeed extends BaseListAdapter {
    public final String interestsDescription;
    public final String interestsTitle;
    public final String newspaperDetailsLabel;
    /**
     * Supplies the categories that insertCategories reads, and its fetch is the first step of
     * every loadBlocks call that finds a service.
     */
    public final CatalogRepository categoriesCache = new CatalogRepository();
    /**
     * Null until a first build finds a service; while it is null, no tags are requested and no
     * interests are inserted.
     */
    public InterestsRepository personalization;
    /**
     * The latest favourites catalog, sorted by title and then recency; empty until the first
     * successful load.
     */
    public List<? extends Newspaper> newspapers = EmptyList.INSTANCE;
    /**
     * Its cache is cleared before every retry in this class, both while waiting for a service and
     * after a failed catalog load.
     */
    public final NewspaperCatalogRepository catalogRepository = new NewspaperCatalogRepository();

    public HomeFeed(BaseFeed baseFeed, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode, boolean z, Runnable runnable) {
        super(baseFeed, flowBlockCallbacks, imageContext, pageFitSelector, smartFlowMode, z, runnable);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        String string = serviceLocator.appContext.getString(R.string.for_you);
        Intrinsics.checkNotNullExpressionValue(string, "ServiceLocator.getInstan…tString(R.string.for_you)");
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
        String string2 = serviceLocator2.appContext.getString(R.string.newspaper_details_label);
        Intrinsics.checkNotNullExpressionValue(string2, "ServiceLocator.getInstan….newspaper_details_label)");
        this.newspaperDetailsLabel = string2;
        ServiceLocator serviceLocator3 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator3, "ServiceLocator.getInstance()");
        String string3 = serviceLocator3.appContext.getString(R.string.recommended_interests);
        Intrinsics.checkNotNullExpressionValue(string3, "ServiceLocator.getInstan…ng.recommended_interests)");
        this.interestsTitle = string3;
        ServiceLocator serviceLocator4 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator4, "ServiceLocator.getInstance()");
        String string4 = serviceLocator4.appContext.getString(R.string.recommended_interests_description);
        Intrinsics.checkNotNullExpressionValue(string4, "ServiceLocator.getInstan…ed_interests_description)");
        this.interestsDescription = string4;
        // Installs FeedAdapter, so view types 15, 16, 17 and 23 get this screen's holders and
        // other types fall through to FeedViewHolderFactory.
        this.viewHolderFactory = new FeedAdapter(flowBlockCallbacks);
    }

    /**
     * Favourites-only filter sorted by date, titled with the newspaper details label and using the
     * service name as its path; loadBlocks hands the same filter to both the catalog fetch and
     * LoadNewspapersTask.
     */
    public final NewspaperFilter createFilter(Service service) {
        NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites);
        newspaperFilter.setSort(NewspaperFilter.SortType.Date);
        newspaperFilter.setService(service);
        newspaperFilter.setTitle(this.newspaperDetailsLabel);
        newspaperFilter.setPath(service.getName());
        return newspaperFilter;
    }

    /**
     * Blocks whichever thread calls it for as long as no service is found. With a service, it
     * first asks the categories cache, and only a non-null answer fetches the favourites catalog
     * here; otherwise the catalog is fetched later by LoadNewspapersTask. The blocks argument
     * itself is never edited, because every path to onNewspapersLoaded passes a new ArrayList
     * copy.
     */
    public final void loadBlocks(List<FeedItem> blocks, Emitter<List<FeedItem>> emitter) throws InterruptedException {
        Service locateService = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (locateService != null) {
            NewspaperFilter createFilter = createFilter(locateService);
            if (this.categoriesCache.fetch(new LoadNewspapersTask(createFilter, blocks, emitter, locateService)) != null) {
                final class NewspapersCallback extends Lambda implements Function1 {
                    NewspapersCallback(NewspaperFilter filter) {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        Resource it2 = (Resource) obj;
                        Intrinsics.checkNotNullParameter(it2, "it");
                        HomeFeed.this.onNewspapersLoaded(new ArrayList<>(blocks), emitter, it2, locateService);
                        return Unit.INSTANCE;
                    }
                }
                // A non-null return is a result already in hand and is handled at once; the
                // callback handles results that arrive later, so one call may reach
                // onNewspapersLoaded twice, each time with its own copy of the blocks.
                Resource<List<Newspaper>> fetchCatalog = this.catalogRepository.fetchCatalog(createFilter, true, new NewspapersCallback(createFilter));
                if (fetchCatalog != null) {
                    onNewspapersLoaded(new ArrayList<>(blocks), emitter, fetchCatalog, locateService);
                }
            }
        } else {
            // Looks again each second in a loop, so the wait adds no stack frame.
            do {
                // Thread.sleep throws InterruptedException if the thread is interrupted, which
                // ends the wait and leaves without emitting.
                Thread.sleep(1000L);
                this.catalogRepository.clearCache();
            } while (ServiceLookup.locateService("ServiceLocator.getInstance()") == null);
            // Once a service appears, restarts from the top with the same blocks, so the
            // categories cache is asked again.
            loadBlocks(blocks, emitter);
        }
    }

    /**
     * Handles one catalog result for one copy of the blocks. On success it edits that copy in
     * place and emits it. On failure it waits a second, clears the catalog cache and calls
     * loadBlocks again, with no retry count or limit here. Any other Resource kind is ignored, and
     * any throwable, InterruptedException included, leaves unchecked through sneakyThrow.
     */
    public final void onNewspapersLoaded(List<FeedItem> list, Emitter<List<FeedItem>> observableEmitter, Resource<List<Newspaper>> resource, Service service) {
        try {
            if (resource instanceof Resource.Success) {
                // With banners turned on and more than four blocks, a divider goes in at index 4
                // before the header items are added. For six blocks b0 to b5 the result is title,
                // button, b0, b1, b2, b3, divider, b4, b5, because the later inserts at 0 and 1
                // push everything right.
                if (ServiceAccess.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings").preferences
                        .getBoolean("is_showing_banners_on_homescreen", false) && list.size() > 4) {
                    list.add(4, new SectionDividerItem());
                }
                List list2 = (List) ((Resource.Success) resource).data;
                SubscriptionHelper.ensureSubscribed(service);
                String libraryUrl = (String) ImageUrlService.forService(service).get();
                // Sorts by title first; RecencyComparator only orders newspapers whose titles
                // compare equal.
                this.newspapers = CollectionsKt.sortedWith(list2, ComparisonsKt.then(new NewspaperComparators.TitleComparator(), new NewspaperComparators.RecencyComparator()));
                // The title item's last argument is true exactly when the sorted catalog is empty.
                list.add(0, new TitledItem(BaseItem.ItemType.NEWSPAPER, this.newspaperDetailsLabel, "0", new Date(), this.newspapers.isEmpty()));
                List<? extends Newspaper> list3 = this.newspapers;
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (Newspaper newspaper : list3) {
                    arrayList.add(new HubItem.Newspaper(newspaper, true, false, false, true, 12, null));
                }
                // The button sits right after the title item and carries the string from
                // ImageUrlService, the filter from createAllFilter and one hub item per sorted
                // newspaper, in the same order.
                list.add(1, new ButtonItem(new PublicationData(false, libraryUrl, NewspaperFiltersKt.createAllFilter(), EmptyList.INSTANCE, arrayList, null, 32)));
                // Categories go in before interests, and each then counts sections over the
                // adapter data plus this edited list. Afterwards the list is emitted, and the
                // emitter must be an ObservableCreate.CreateEmitter for that cast to succeed.
                insertCategories(list);
                insertInterests(list);
                ((ObservableCreate.CreateEmitter) observableEmitter).onNext(list);
            } else if (resource instanceof Resource.Failure) {
                // On the failure path this copy has not been edited, so passing it back to
                // loadBlocks repeats the whole load from the categories cache.
                Thread.sleep(1000L);
                this.catalogRepository.clearCache();
                loadBlocks(list, observableEmitter);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Chooses between a full load and a quick update. When the adapter is empty, or holds one item
     * and isPlaceholderOnly() is true, the result emits only after the tag step and loadBlocks.
     * Otherwise it emits flowBlocks at once, adding categories and interests only if the adapter
     * shows none yet.
     */
    @Override
    public Observable<List<FeedItem>> buildFlowBlocks(List<FeedItem> flowBlocks) {
        Observable<List<FeedItem>> observableJust;
        Intrinsics.checkNotNullParameter(flowBlocks, "flowBlocks");
        if (this.data.size() == 0 || (this.data.size() == 1 && isPlaceholderOnly())) {
            Service locateService = ServiceLookup.locateService("ServiceLocator.getInstance()");
            if (locateService != null) {
                // A found service always gets a new repository; without one, the previous
                // repository is kept, and it may be null.
                this.personalization = new InterestsRepository(locateService);
            }
            InterestsRepository interestsRepository = this.personalization;
            Single interests;
            if (interestsRepository != null) {
                // Both lists are emptied first, so a kept repository does not carry old interests
                // into the mappers.
                interestsRepository.interests.clear();
                interestsRepository.recommendedInterests.clear();
                // The same two lists go to the flatMap and map stages, so both mappers work on
                // shared collections.
                ArrayList userTags = new ArrayList<>();
                ArrayList suggestedTags = new ArrayList<>();
                TagRepository tagRepository = interestsRepository.api;
                Service service = interestsRepository.service;
                Objects.requireNonNull(tagRepository);
                Intrinsics.checkNotNullParameter(service, "service");
                ApiRequest request = new ApiRequest(service, "personalization/v1/user/tags");
                request.payload = null;
                interests = request.send().map(new TagArrayMapper<>(tagRepository))
                        .flatMap(new RecommendedTagsMapper<>(interestsRepository, userTags, suggestedTags))
                        .map(new RecommendedInterestsMapper<>(interestsRepository, userTags, suggestedTags));
            } else {
                // Without a repository the chain starts from an immediately available empty list,
                // so block loading still runs.
                interests = new SingleJust<>(EmptyList.INSTANCE);
            }
            // The interests value only gates the next step: FlowBlocksLoader ignores it, and if
            // the tag request fails the Observable errors and loadBlocks never runs.
            observableJust = interests.flatMapObservable(new FlowBlocksLoader(flowBlocks));
        } else {
            // View type 23 is the one FeedAdapter builds a CategoriesViewHolder for, so an item of
            // that type already in the adapter data means no categories block is added again.
            List<AdapterItem> data = this.data;
            Intrinsics.checkNotNullExpressionValue(data, "mData");
            boolean z = false;
            if (!data.isEmpty()) {
                Iterator<AdapterItem> it2 = data.iterator();
                while (it2.hasNext()) {
                    AdapterItem next = it2.next();
                    Intrinsics.checkNotNullExpressionValue(next, "it");
                    FeedItem feedItem = next.feedItem;
                    if (feedItem != null && feedItem.viewType() == 23) {
                        z = true;
                        break;
                    }
                }
            }
            if (!z) {
                insertCategories(flowBlocks);
            }
            List<AdapterItem> data2 = this.data;
            Intrinsics.checkNotNullExpressionValue(data2, "mData");
            boolean z2 = false;
            if (!data2.isEmpty()) {
                Iterator<AdapterItem> it3 = data2.iterator();
                while (it3.hasNext()) {
                    AdapterItem next2 = it3.next();
                    Intrinsics.checkNotNullExpressionValue(next2, "it");
                    FeedItem feedItem2 = next2.feedItem;
                    if (feedItem2 != null && feedItem2.viewType() == 25) {
                        z2 = true;
                        break;
                    }
                }
            }
            // Same guard for interests, using view type 25.
            if (!z2) {
                insertInterests(flowBlocks);
            }
            // Emits flowBlocks once on subscription, without reloading newspapers.
            observableJust = new ObservableJust<>(flowBlocks);
        }
        return observableJust;
    }

    /**
     * After the superclass handling, a recycled publications holder stops its inner list scrolling
     * and stores that list's recycler state on the holder before the view is reused.
     */
    @Override
    public void onViewRecycled(ParallaxViewHolder<?> holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        if (holder instanceof PublicationsHomeViewHolder) {
            PublicationsHomeViewHolder publicationsViewHolder = (PublicationsHomeViewHolder) holder;
            publicationsViewHolder.getView().getItemsRecycler().stopScroll();
            publicationsViewHolder.recyclerState = publicationsViewHolder.getView().getRecyclerState();
        }
    }

    /**
     * Inserts one CategoryItem right after the third SectionItem, counting the sections already in
     * the adapter data first and then those in list. Example: with one section in the adapter and
     * sections in list at indexes 0, 2 and 5, the count reaches 3 at index 2 and the item goes in
     * at 3. The list is changed in place and also returned.
     */
    public final List<FeedItem> insertCategories(List<FeedItem> list) {
        // With no cached categories the list comes back unchanged.
        Iterable list2 = (List<CatalogCategory>) (List) this.categoriesCache.state.getDataOrNull();
        if (list2 != null) {
            ArrayList<HubItem.Category> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (CatalogCategory catalogCategory : (Iterable<CatalogCategory>) list2) {
                arrayList.add(new HubItem.Category(catalogCategory));
            }
            CategoryItem categoryItem = new CategoryItem(arrayList, this.categoriesCache.searchText);
            List<AdapterItem> data = this.data;
            Intrinsics.checkNotNullExpressionValue(data, "mData");
            int i;
            if (data.isEmpty()) {
                i = 0;
            } else {
                Iterator<AdapterItem> iterator = data.iterator();
                i = 0;
                while (iterator.hasNext()) {
                    AdapterItem viewFlowBlock = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(viewFlowBlock, "viewFlowBlock");
                    // The ++i < 0 check only trips on int overflow, which throws instead of
                    // wrapping.
                    if (viewFlowBlock.feedItem instanceof SectionItem && ++i < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Place the categories right after the third section
            Iterator it2 = RangesKt.until(0, list.size()).iterator();
            int nextInt;
            // If the count never equals exactly 3, for example because the adapter already holds
            // four sections, the loop runs out and the list is returned without the item.
            do {
                if (!((IntProgressionIterator) it2).hasNext()) {
                    return list;
                }
                nextInt = ((IntIterator) it2).nextInt();
                if (list.get(nextInt) instanceof SectionItem) {
                    i++;
                }
            } while (i != 3);
            nextInt++;
            list.add(nextInt, categoryItem);
        }
        return list;
    }

    /**
     * Inserts a heading and a story list of the visible interests right after the fourth
     * SectionItem, counting adapter sections first as insertCategories does. Nothing is added when
     * there is no repository, when there are no visible interests, or when the count never equals
     * exactly 4.
     */
    public final List<FeedItem> insertInterests(List<FeedItem> list) {
        InterestsRepository interestsRepository = this.personalization;
        if (interestsRepository != null) {
            Collection visibleInterests = interestsRepository.visibleInterests;
            if (visibleInterests != null && !visibleInterests.isEmpty()) {
                List<AdapterItem> data = this.data;
                Intrinsics.checkNotNullExpressionValue(data, "mData");
                int i;
                if (data.isEmpty()) {
                    i = 0;
                } else {
                    Iterator<AdapterItem> iterator = data.iterator();
                    i = 0;
                    while (iterator.hasNext()) {
                        AdapterItem adapterItem = iterator.next();
                        Intrinsics.checkNotNullExpressionValue(adapterItem, "it");
                        if (adapterItem.feedItem instanceof SectionItem && ++i < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // Place the interests right after the fourth section
                Iterator it2 = RangesKt.until(0, list.size()).iterator();
                int nextInt;
                do {
                    if (!it2.hasNext()) {
                        return list;
                    }
                    nextInt = ((IntIterator) it2).nextInt();
                    if (list.get(nextInt) instanceof SectionItem) {
                        i++;
                    }
                } while (i != 4);
                // Reads the repository again, using an empty list if it or its interests are null.
                InterestsRepository interestsRepository2 = this.personalization;
                List list2;
                if (interestsRepository2 == null || (list2 = interestsRepository2.visibleInterests) == null) {
                    list2 = EmptyList.INSTANCE;
                }
                StoryListItem storyListItem = new StoryListItem(list2);
                HeadingItem headingItem = new HeadingItem(BaseItem.ItemType.INTERESTS, this.interestsTitle, this.interestsDescription);
                // Both items go in at the same index, story list first, so the heading ends up
                // above it. With the fourth section at index 6, the heading lands at 7 and the
                // story list at 8.
                int index = nextInt + 1;
                list.add(index, storyListItem);
                list.add(index, headingItem);
            }
        }
        return list;
    }

    // Requests the favourites catalog each time the categories cache reports a result
    final class LoadNewspapersTask extends Lambda implements Function1 {
        final HomeFeed homeFeed = HomeFeed.this;
        final NewspaperFilter filter;
        final List<FeedItem> list;
        final Emitter<List<FeedItem>> emitter;
        final Service service;

        /**
         * Holds everything one loadBlocks call needs, so a later categories result can still fetch
         * the catalog and emit to the right subscriber.
         */
        LoadNewspapersTask(NewspaperFilter filter, List<FeedItem> list, Emitter<List<FeedItem>> emitter, Service service) {
            super(1);
            this.filter = filter;
            this.list = list;
            this.emitter = emitter;
            this.service = service;
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((Resource) obj, "it");
            // The categories Resource is only null-checked. Each call fetches the catalog again
            // and handles a result already in hand at once with a fresh copy of list; later
            // results go to NewspapersLoadedHandler.
            Resource<List<Newspaper>> categoryRequest = homeFeed.catalogRepository.fetchCatalog(filter, true, new NewspapersLoadedHandler(this));
            if (categoryRequest != null) {
                homeFeed.onNewspapersLoaded(new ArrayList<>(list), emitter, categoryRequest, service);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps the interests result to a new Observable that runs loadBlocks for these blocks through
     * FeedSubscriber.
     */
    final class FlowBlocksLoader implements Function {
        final HomeFeed homeFeed = HomeFeed.this;
        final List<FeedItem> list;

        FlowBlocksLoader(List<FeedItem> list) {
            this.list = list;
        }

        @Override
        public Object apply(Object obj) {
            Intrinsics.checkNotNullParameter((List) obj, "it");
            // Nothing loads here; work starts only when the returned Observable is subscribed, and
            // each subscription loads again.
            FeedSubscriber subscriber = new FeedSubscriber<>(this);
            return new ObservableCreate<>(subscriber);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type only lets callers write throw sneakyThrow(t); the method never returns normally.
        throw (T) thrown;
    }
}
