/*
 * Gathers purchase options (bundles, single issues and the newspapers they cover) for the catalog
 * ids in the arguments and turns them into a list of sections for the screen. On creation a
 * refresh task runs on the IO scheduler and then loadIssues; event-bus events later repeat
 * setupService or loadIssues. setupService asks the two repositories for the latest issues per cid
 * and for the full catalog, and each answer stores its state and calls publishBundles.
 * publishBundles waits until the bundles, every cid state and the catalog all have results, then
 * filters the bundles and either fetches store prices first or posts buildItems' sections to
 * resultState. Purchases, activity results and the loading flags are forwarded to the
 * PaymentViewModel held as repository.
 */
package app.catalog6

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account3.ServiceLookup
import app.repository.LatestIssuesRepository
import app.repository.NewspaperCatalogRepository
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle as CatalogBundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import content.hasResult
import app.content.isError
import app.content.isLoading
import app.task.ServiceLocator
import lk.CompositeDisposable
import app.catalog.filters.NewspaperFiltersKt.createAllFilter
import functions.ErrorConsumers
import app.imageloader.CoverRequestFactory
import app.issues.PaymentViewModel
import app.issues.PurchaseController
import livedata.merge
import app.content.initialize
import app.payment.BundlePaymentItem
import io.reactivex.Completable
import app.access.Resource
import app.access.data
import app.rx.EventBus
import kk.AndroidSchedulers
import fl.Schedulers
import stateevents.CatalogResult
import stateevents.NewspaperListHolder
import stateevents.ServicePair as ServicesUpdateTask
import java.util.Date

class BundlesViewModelFactory(
    application: Application,
    private val arguments: Bundle,
    private val repository: PaymentViewModel
) : AndroidViewModel(application), CatalogViewModel, PurchaseController {

    override val loading: LiveData<Boolean> get() = repository.canPurchaseLiveData

    /**
     * Holds the init subscriptions and every price request started by publishBundles, so clearing
     * it in onCleared stops all of them.
     */
    private var disposables = CompositeDisposable()

    /**
     * Drops the subscriptions and calls clearCache on both issue repositories when the view model
     * is destroyed.
     */
    override fun onCleared() {
        disposables.clear()
        issueLoader.clearCache()
        bundleCache.clear()
    }

    /**
     * The catalog of newspapers from issueLoader; it starts Empty, and publishBundles will not
     * build anything until it has a result.
     */
    private var issuesState: Resource<List<Newspaper>> = Resource.Empty()
    /**
     * Latest issues per catalog id, keyed by the ids from cids; setupService refills it and each
     * repository callback replaces one entry.
     */
    private val cidStates = mutableMapOf<String, Resource<List<Newspaper>>>()

    private val issueLoader = NewspaperCatalogRepository()
    private val bundleCache = LatestIssuesRepository(
        getApplication<Application>().resources.getInteger(R.integer.publications_latest_issues_count)
    )
    /**
     * Can be null, as every use goes through ?.; with no loader, publishBundles treats the bundle
     * list as an empty success.
     */
    private val purchaseState = ServiceLocator.getInstance().bundleCatalogLoader
    /**
     * The built sections; getSections exposes them merged with the payment model's loading flag.
     */
    private val resultState: MutableLiveData<Resource<List<BundlePaymentItem<*>>>> = MutableLiveData()
    private val subtitle = MutableLiveData<String>()
    /** The thumbnail server's address for the covers (ServiceRefreshTask posts it, from init on). */
    @JvmField
    val imageUrl = MutableLiveData<String>()

    /**
     * Order matters: resultState is initialized before any source can post to it, and the event
     * subscriptions all live in disposables so onCleared ends them.
     */
    init {
        initialize(resultState)
        subtitle.value = ""

        // ServiceRefreshTask runs on the IO scheduler, and loadIssues only runs after it
        // completes, on the main thread.
        disposables.add(
            Completable.fromAction(ServiceRefreshTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadIssues() }
        )

        // A catalog result reruns setupService with the current service (if any), requesting the
        // cid issues and catalog again without reloading the bundles.
        disposables.add(
            EventBus.instance.eventsOfType(CatalogResult::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ServiceLookup.getService()?.let(::setupService)
                }
        )


        disposables.add(
            EventBus.instance.eventsOfType(NewspaperListHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ServiceLookup.getService()?.let(::setupService)
                }
        )

        // Only a service whose name differs from the one in the arguments' response triggers a
        // reload; with no response the left side is null, so any named service passes.
        disposables.add(
            EventBus.instance.eventsOfType(ServicesUpdateTask::class.java)
                .filter { response?.service?.name != it.service.name }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadIssues()
                }
        )
    }

    /**
     * StateMerger reports Loading while the payment model's loadingLiveData is true, whatever the
     * sections are.
     */
    override fun getSections(): LiveData<Resource<List<BundlePaymentItem<*>>>> =
        resultState.merge(repository.loadingLiveData, StateMerger)

    override val actions: LiveData<PurchaseController.PurchaseAction>
        get() = repository.eventLiveData

    /**
     * Works on a mutable copy of the bundles and removes every bundle a section uses, so each
     * bundle lands in at most one section; sections are added in this order: hidden bundles,
     * single issue, per-cid pairs, remaining groups, then restore and footer.
     */
    private fun buildItems(
        initialBundles: List<CatalogBundle>,
        freeIssuesToDownload: List<IapProduct>?,
        response: GetIssuesResponse?
    ): List<BundlePaymentItem<*>> {

        val bundles = initialBundles.toMutableList()
        val result = mutableListOf<BundlePaymentItem<*>>()
        // Read once, because the cids getter reads the arguments on every access.
        val cids = cids


        // Newspaper bundles
        run {
            // Hidden, non-subscribable bundles valid on the response date form one section whose
            // newspapers list the requested cids first.
            bundles.filter { !it.isSubscribable && it.isHidden && it.isValidOn(date) }
                .sortedWith(BundleRecencyComparator())
                .takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(
                        BundlePaymentItem.BundleItem(
                            it, toNewspapers(
                                issuesState.data ?: emptyList(),
                                cids, date
                            )
                        )
                    )
                    // Taken out so the later sections skip these bundles.
                    bundles.removeAll(it)
                }
        }

        // Single issue
        run {
            when {
                // This argument suppresses the whole single-issue section.
                arguments.getBoolean("not_allow_buying_single_issue", false) ->
                    return@run

                // Each product passed in (publishBundles passes the products without a productId)
                // becomes its own single-issue item.
                !freeIssuesToDownload.isNullOrEmpty() ->
                    freeIssuesToDownload.forEach {
                        result.add(
                            BundlePaymentItem.SingleIapItem(
                                it,
                                response,
                                arguments.getBoolean("show_single_issue_as_latest", false)
                            )
                        )
                    }
                else ->
                    this.response?.cid()?.let { cid ->
                        val currentDate = date
                        // Only used when the response has a cid; each such bundle must carry an
                        // info for that cid, as first throws NoSuchElementException when none
                        // matches.
                        bundles.filter { it.isSubscribable && it.isPrepaidByDates() }
                            .forEach { bundle ->
                                var bundleInfo = bundle.infos.first { it.catalogId == cid }
                                // The info is copied before its date is changed, so the bundle's
                                // own info keeps its date; for example, an info dated a day
                                // earlier than the response gets a copy with the response's date.
                                if (bundleInfo.issueDate != currentDate && currentDate != null) {
                                    bundleInfo = bundleInfo.copy().apply {
                                        this.issueDate = currentDate
                                    }
                                }
                                result.add(
                                    BundlePaymentItem.NewspaperBundleInfoItem(
                                        bundleInfo,
                                        bundle,
                                        arguments.getBoolean("show_single_issue_as_latest", false)
                                    )
                                )

                                // The first bundle is always still in the list, so remove succeeds
                                // and the section ends after a single item.
                                if (bundles.remove(bundle)) return@run
                            }
                    }
            }
        }

        // Issues and all bundle
        cids.forEach { externalCid ->
            val newspapers = cidStates[externalCid]?.data

            // A cid whose issues have not loaded or came back empty gets no section.
            if (newspapers.isNullOrEmpty())
                return@forEach

            val items = bundles
                .filter {
                    // Keeps bundles valid on the date that are either subscribable and not prepaid
                    // by dates, or non-subscribable and covering exactly one cid besides "all",
                    // and that have an info for this cid or for "all".
                    it.isValidOn(date) && (it.isSubscribable && !it.isPrepaidByDates() ||
                            !it.isSubscribable && it.cidsExcludingAll.size == 1) &&
                            it.infos.any { it.catalogId == externalCid || it.catalogId == "all" }
                }
                .filter {
                    val bundleInfo =
                        it.infos.first { it.catalogId == externalCid || it.catalogId == "all" }

                    // A bundle stays if either price is positive; for example, an info price of 0
                    // with a bundle price of 4.99 is kept.
                    bundleInfo.price > 0 || it.price.toDouble() > 0
                }
                .map { bundle ->
                    val bundleInfo =
                        bundle.infos.first { it.catalogId == externalCid || it.catalogId == "all" }

                    // Mutates the shared info object: in the example above the info price becomes
                    // 4.99.
                    if (!bundle.isSubscribable && bundleInfo.price <= 0) {
                        bundleInfo.price = bundle.price
                    }

                    // Removed so a bundle with an "all" info is not offered again under the next
                    // cid or in the groups.
                    bundles.remove(bundle)
                    bundle to bundleInfo
                }
                .sortedWith(NewspaperBundleComparator())

            if (items.isNotEmpty()) {
                result.add(
                    BundlePaymentItem.BundlePairsItem(
                        items,
                        toNewspapers(newspapers, null, null)
                    )
                )
            }
        }

        // Bundles grouped by their catalog ids
        run {
            // Groups the remaining non-subscribable bundles by their sorted cid list, so bundles
            // covering [b, a] and [a, b] share one section whose newspapers come from the first
            // bundle's catalog items.
            val groupedItems = bundles
                .filter { !it.isSubscribable && it.isValidOn(date) }
                .groupBy { it.cidsExcludingAll.sorted() }
                .map { entry ->
                    BundlePaymentItem.NewspaperBundlesItem(
                        entry.value.sortedWith(BundleComparator()),
                        toNewspapers(
                            entry.value.first().catalogItems,
                            cids,
                            date
                        )
                    ).also { bundles.removeAll(entry.value) }
                }
                .toMutableList()
            if (groupedItems.size > 1) groupedItems.sortWith(BundleInfoComparator())
            result.addAll(groupedItems)
        }
        // Restore and footer items are appended only when some section exists; otherwise the
        // result stays empty.
        if (result.isNotEmpty()) {
            result.add(BundlePaymentItem.RestorePurchasesItem())
            result.add(BundlePaymentItem.FooterItem())
        }
        return result
    }


    /**
     * Moves newspapers whose cid is in cids to the front in their original order and sets their
     * issue date to date; for example, cids [B] and newspapers [A, B, C] give [B, A, C]. With null
     * cids the order and dates are unchanged.
     */
    private fun toNewspapers(newspapers: List<Newspaper>, cids: List<String>?, date: Date?): List<HubItem.Newspaper> {

        var insertPosition = 0
        val result = mutableListOf<HubItem.Newspaper>()

        newspapers.forEach {
            var clone = it
            if (cids?.contains(clone.cid) == true) {
                clone = if (date != null && clone.issueDate != date) {
                    // only clone if needed
                    (clone.clone() as Newspaper).apply { issueDate = date }
                } else {
                    clone
                }
                // Increasing insertPosition keeps the matched newspapers in their original
                // relative order ahead of the rest.
                result.add(insertPosition++, HubItem.Newspaper(clone))
            } else
                result.add(HubItem.Newspaper(clone))
        }
        return result
    }

    /**
     * The response's issue date, or null when the arguments carry no response.
     */
    private val date get() = response?.date

    /**
     * Retry entry point: clears errored cid and catalog states so loadIssues requests them again.
     */
    override fun load() {
        cidStates.forEach { (externalCid, newspapers) ->
            if (newspapers.isError()) {
                val internalCid = externalCid

                // An explicit iterator lets entries be removed while walking the map; entries are
                // removed when their key's second element is the errored cid.
                bundleCache.issuesSubjects
                    .iterator()
                    .apply {
                        while (hasNext()) {
                            val entry = next()
                            if (entry.key.second == internalCid) {
                                remove()
                            }
                            bundleCache.delayedLoadRequests.remove(entry.key)
                        }

                    }

                // Replaces the stale error before loadIssues runs again.
                cidStates[externalCid] = Resource.Empty()
            }
        }

        // A failed catalog also has issueLoader's cache cleared before loadIssues asks for it
        // again.
        if (issuesState is Resource.Failure) {
            issuesState = Resource.Empty()
            issueLoader.clearCache()
        }
        loadIssues()
    }

    private val response get() = arguments.getParcelable<GetIssuesResponse>("get_issues_result")

    override fun getTitle(): LiveData<String> =
        subtitle

    /**
     * Does nothing without a service; it only ever sets Loading, and publishBundles posts the
     * finished result later.
     */
    fun loadIssues() {
        ServiceLookup.getService()?.also { service ->
            setupService(service)

            purchaseState?.load()

            if (purchaseState?.bundlesSubject?.value is Resource.Loading ||
                cidStates.values.any { it.isLoading() } ||
                issuesState.isLoading()
            )
                resultState.value = Resource.Loading()
        }
    }

    /**
     * getLatestIssues returns the current resource or null (stored as Empty); its callback may
     * fire later, replacing the entry and calling publishBundles again.
     */
    private fun setupService(service: Service) {
        val filter = createAllFilter()
        filter.setService(service)

        cids.forEach { externalCid ->
            cidStates[externalCid] =
                bundleCache.getLatestIssues(Pair(service, externalCid)) {
                    cidStates[externalCid] = it
                    publishBundles(this)
                } ?: Resource.Empty()
        }

        issuesState = issueLoader.getCatalog(filter) {
            issuesState = it
            publishBundles(this)
        }
    }

    /**
     * Loads the cover for the activity with the request's targetSize as the width and passes the
     * bitmap to callback through BitmapTarget.
     */
    override fun loadCover(
        activity: Activity,
        request: CoverRequestFactory,
        callback: Function1<in Bitmap, Unit>
    ) {
        request.requestForActivity(activity)
            .into(
                BitmapTarget(
                    callback,
                    request,
                    request.targetSize,
                    Int.MIN_VALUE
                )
            )
    }

    /**
     * Uses the "cids" argument list if present, otherwise the response's single cid, otherwise an
     * empty list.
     */
    private val cids
        get() = arguments.getStringArrayList("cids")?.toList() ?: run {
            response?.cid()?.let { listOf(it) } ?: emptyList()
        }

    /**
     * This and the purchase calls below are forwarded unchanged to the payment model.
     */
    override fun close() {
        repository.close()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        repository.onActivityResult(requestCode, resultCode, data)
    }

    override fun purchaseProduct(activity: Activity, product: IapProduct) {
        repository.purchaseProduct(activity, product)
    }

    override fun purchaseBundle(
        activity: Activity,
        bundle: CatalogBundle,
        info: NewspaperBundleInfo?
    ) {
        repository.purchaseBundle(activity, bundle, info)
    }

    companion object {

        /**
         * Runs after every source update and builds only when all sources have results; for
         * example, two cids with one still loading means nothing is posted yet.
         */
        fun publishBundles(b: BundlesViewModelFactory) {
            val bundles = b.purchaseState?.bundlesSubject?.value
            if ((b.purchaseState == null || bundles.hasResult()) &&
                b.cidStates.values.all { it.hasResult() } &&
                b.issuesState.hasResult()
            ) {
                val cids = b.cids


                (bundles ?: Resource.Success(emptyList())).let { bundlesResult ->
                    val result = b.arguments.getParcelable<GetIssuesResponse>("get_issues_result")

                    // Products with a productId are matched to bundles by count; those without one
                    // have their sku priced and are passed to buildItems as its single-issue
                    // products.
                    val freeIssuesToDownload = result?.products?.filter { it.productId != null }
                    val paidBundles = result?.products?.filter { it.productId == null }

                    bundlesResult.data?.filter { item ->
                        when {
                            // When a product's productId equals the bundle's count, the bundle
                            // keeps that product as its iapProduct and is always kept, even
                            // offline.
                            freeIssuesToDownload
                                ?.firstOrNull { it.productId == item.count }
                                ?.also { item.iapProduct = it } != null ->
                                true
                            item.isOffline ->
                                false
                            // List equality is used, so this is true for any empty cids list; then
                            // only priced non-subscribable bundles remain.
                            cids == emptyList<String>() ->
                                !item.isSubscribable && item.price > 0

                            else ->
                                (item.isSubscribable || item.price > 0)
                                        && item.isAvailableFor(*cids.toTypedArray())
                        }
                    }?.let { filteredBundles ->
                        val bundleSkus = filteredBundles
                            .filter { it.productId != null }
                            .map { item -> item.productId ?: "" }

                        // The SKUs to price: the product SKUs first, then the filtered bundles'
                        // productIds.
                        val products = mutableListOf<String>()
                        paidBundles?.forEach {
                            products.add(it.sku)
                        }
                        products.addAll(bundleSkus)

                        // With SKUs, IssuePriceCallback takes over once prices arrive; without
                        // any, the sections are built and posted at once.
                        if (products.isNotEmpty())
                            b.disposables.add(
                                b.repository.getIssuePrice(products)
                                    .subscribe(
                                        IssuePriceCallback<Any>(filteredBundles, b, paidBundles, result, bundlesResult),
                                        ErrorConsumers.ERROR_CONSUMER
                                    )
                            )
                        else
                            b.resultState.postValue(bundlesResult.map(b.buildItems(filteredBundles, paidBundles, result)))
                    }
                }

            }
        }
    }

    /**
     * Loading wins when the state is Loading or the flag is true; otherwise the state is returned
     * as is and must be non-null, since !! throws on null.
     */
    private object StateMerger :
        (Resource<List<BundlePaymentItem<*>>>?, Boolean?) -> Resource<List<BundlePaymentItem<*>>> {
        override fun invoke(
            state: Resource<List<BundlePaymentItem<*>>>?,
            canPurchase: Boolean?
        ): Resource<List<BundlePaymentItem<*>>> {
            return when {
                state is Resource.Loading ||
                        canPurchase == true ->
                    Resource.Loading()
                else -> state!!
            }
        }
    }

    /** The sections for the bundles whose prices came back (IssuePriceCallback). */
    fun buildSections(
        bundles: List<CatalogBundle>,
        freeIssuesToDownload: List<IapProduct>?,
        response: GetIssuesResponse?
    ): List<BundlePaymentItem<*>> = buildItems(bundles, freeIssuesToDownload, response)

    override fun getSelection(): LiveData<String> = imageUrl

    /** Publishes built sections (IssuePriceCallback, off the main thread too). */
    fun postSections(sections: Resource<List<BundlePaymentItem<*>>>) {
        // postValue lets a caller off the main thread publish; if several posts land before the
        // main thread runs, only the last is delivered.
        resultState.postValue(sections)
    }
}

// The bundle's Java-style getters, read here as properties.
private val CatalogBundle.cidsExcludingAll: List<String> get() = getCidsExcludingAll()
private val CatalogBundle.price: Float get() = getPrice()
/**
 * A nullable productId is what publishBundles uses to pick the bundles whose SKU it prices.
 */
private val CatalogBundle.productId: String? get() = getProductId()
