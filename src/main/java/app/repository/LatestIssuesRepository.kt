/*
 * Loads, caches and pages the latest issues of publications, keyed by a service and a
 * comma-separated string of ids or by a service and a section. Each string key keeps a
 * BehaviorSubject whose value moves from Empty to Loading and then to Success or Error. loadIssues
 * gets the catalog's newspapers, then issue dates from a callable, and builds one newspaper copy
 * per date. It either replaces the held list or appends to it. Work starts on computation and io
 * threads, while every result, and so every map write, lands on the main thread. A request made
 * during a running load is marked and replayed once that load succeeds.
 */
package app.repository

import com.evsanor.pressreader.android.core.catalog.CatalogManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.rx.EventBus
import stateevents.ServiceChangedEvent
import stateevents.ServicePair
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.task.ServiceLocator
import app.logging.AppLog
import org.joda.time.DateTime
import app.access.Resource
import app.content.isError
import app.content.isIdle
import app.content.isLoading
import app.content.isSuccess
import rxutils.runOnLoadedOrError
import java.util.Collections
import java.util.Date
import app.repository.IssueDatesCallable as MultiServiceIssuesCallable
import app.repository.IssueDatesLoader as IssuesCallable

/**
 * pageSize is both the expected length of a full page and, when above zero, the switch for
 * usePageSizeLimit; with 0 or less, maxIssuesPerLoad caps each load instead.
 */
class LatestIssuesRepository(@JvmField val pageSize: Int = 31,
    private val maxIssuesPerLoad: Int = 1000) {

    /**
     * Holds the event bus subscriptions and every load subscription, so clear() ends all of them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The catalog behind getNewspapers is only built on first access of value, inside the first
     * load that needs it.
     */
    @JvmField val newspapersLazy = lazy(CatalogSupplier.INSTANCE)
    /**
     * The date each key's next appending load continues from; it is only read when replace is
     * false.
     */
    private val lastIssueDates = HashMap<Pair<Service, String>, Date>()
    /**
     * Each subject starts as Empty from getOrCreateSubject, which is why value!! is used on it
     * throughout.
     */
    val issuesSubjects = HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Newspaper>>>>()
    /**
     * Set when getLatestIssues is called while that key is loading; the success handler of the
     * running load removes it and runs getLatestIssues again.
     */
    val delayedLoadRequests = HashMap<Pair<Service, String>, Boolean>()
    /**
     * Section results are held as plain resources, not subjects, so callers only learn of a change
     * through the completion passed to getSectionIssues.
     */
    @JvmField val sectionIssues = HashMap<Pair<Service, Section>, Resource<List<Newspaper>>>()
    @JvmField val sectionDelayedLoadRequests = HashMap<Pair<Service, Section>, Boolean>()
    /**
     * For example, pageSize 31 takes all returned dates, while pageSize 0 caps them at
     * maxIssuesPerLoad.
     */
    private val usePageSizeLimit = pageSize > 0

    /**
     * Both subscriptions deliver on the main thread, which matches the thread the load handlers
     * write the maps on.
     */
    init {
        compositeDisposable.add(
            EventBus.ofType(ServiceChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ReloadConsumer<Any>(this)))

        compositeDisposable.add(
            EventBus.ofType(ServicePair::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ReloadErrorConsumer<Any>(this)))
    }

    /**
     * Drops string-keyed subjects and section results whose service is no longer among
     * allServices. The delayed-load flag of every visited key is removed, whether or not its entry
     * stays. It works on the repo passed in, not on this.
     */
    fun pruneStaleCaches(repo: LatestIssuesRepository) {
        val services = ServiceLocator.getInstance().serviceRepository.allServices

        val iter = repo.issuesSubjects.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val service = entry.key.first

            if (!services.contains(service)) {
                iter.remove()
            }

            repo.delayedLoadRequests.remove(entry.key)
        }

        val iter1 = repo.sectionIssues.iterator()
        while (iter1.hasNext()) {
            val entry = iter1.next()
            val service = entry.key.first

            if (!services.contains(service)) {
                iter1.remove()
            }

            repo.sectionDelayedLoadRequests.remove(entry.key)
        }
    }

    /**
     * Clearing compositeDisposable also ends the event bus subscriptions made in init, so after
     * this the repository no longer receives those events.
     */
    fun clear() {
        delayedLoadRequests.clear()
        issuesSubjects.clear()
        lastIssueDates.clear()
        sectionDelayedLoadRequests.clear()
        sectionIssues.clear()
        compositeDisposable.clear()
    }

    /**
     * For example, "a,b" gives [a, b], while "a" gives [a]; the count decides between the
     * single-service and multi-service paths.
     */
    private fun splitServiceIds(key: Pair<Service, String>): List<String> {
        val ids = if (key.second.contains(',')) {
            key.second.split(',')
        } else {
            listOf(key.second)
        }
        return ids
    }

    /**
     * Returns true only when it starts an appending load. A running load returns false, and so
     * does a success whose size differs from pageSize. For example, with pageSize 31, a success
     * holding 31 issues loads more, while one holding 12 does not. Any other state loads.
     */
    fun loadAllIssuesIfNeeded(key: Pair<Service, String>): Boolean {
        val issuesResource = currentIssues(key)

        if (issuesResource.isLoading()) {
            return false
        }

        if (issuesResource.isSuccess()) {
            if ((issuesResource.dataOrNull?.size ?: 0) != pageSize) {
                return false
            }
        }

        AppLog.info("LatestIssuesRepository", "Loading all issues")
        loadIssues(key, {}, false)

        return true
    }

    /**
     * A running load is not restarted, but the callback is still attached to the subject, so it
     * gets that load's outcome.
     */
    fun loadFirstPage(
        key: Pair<Service, String>,
        loadCallback: ((Resource<List<Newspaper>>) -> Unit)? = null) {
        val subject = getOrCreateSubject(key)
        val resource = subject.value!!
        if (resource !is Resource.Loading<*>) {
            AppLog.info("LatestIssuesRepository", "Loading first page of issues")
            loadIssues(key, {}, true)
        }

        loadCallback?.let {
            subject.runOnLoadedOrError(compositeDisposable, it)
        }
    }

    /**
     * replace true rebuilds the list from the newest issues. When false, the new page is appended,
     * starting from lastIssueDates.
     */
    private fun loadIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit,
        replace: Boolean
    ) {
        val subject = getOrCreateSubject(key)

        // Captured before Loading is emitted, so an empty or failed result can restore this exact
        // value.
        val current = subject.value!!

        val service = key.first

        // Emitting Loading first makes getLatestIssues and loadFirstPage see a running load and
        // not start a second one.
        subject.onNext(current.copyLoading())

        val serviceIds = splitServiceIds(key)

        // One id goes in cid and several go in includeCid. The search is limited to the key's own
        // service.
        val filter = NewspaperFilter(
            mode = NewspaperFilter.FilterMode.All,
            searchValue = "",
            sortType = NewspaperFilter.SortType.Date,
            cid = if (serviceIds.size <= 1) serviceIds.singleOrNull() else null,
            loadLatestIssues = true,
            includeCid = if (serviceIds.size <= 1) emptyList() else serviceIds,
            availablePublications = Collections.singletonList(key.first))

        // Used as an identity marker: when the service has a pending order, this same list flows
        // on and is recognised with === further down.
        val emptyResult = ArrayList<Newspaper>()
        val lastIssueDate = lastIssueDates[key]

        val flowable = Single
            .fromCallable {
                CatalogManager.get(service).hasPendingOrder()
            }
            .flatMap { ordered ->
                if (ordered) Single.just<List<Newspaper>>(emptyResult) else newspapersLazy.value.getNewspapers(
                    filter
                )
            }
            .flatMap { newspapers ->
                when {
                    // Pending order: no dates are fetched, and the null first element makes the
                    // handler restore the previous value.
                    newspapers === emptyResult ->
                        Single.just(
                            Pair<List<IssueDateInfo>?, List<Newspaper>>(
                                null,
                                emptyResult
                            )
                        )

                    // No newspapers match, so dates are not fetched either and the previous value
                    // is restored.
                    newspapers.isEmpty() ->
                        Single.just(
                            Pair<List<IssueDateInfo>?, List<Newspaper>>(
                                null,
                                emptyList()
                            )
                        )
                    else -> {
                        var since: Date? = null


                        if (!replace) {
                            lastIssueDate?.let { date ->
                                since = date
                            }
                        }

                        // With several ids, skip counts the held issues dated like the last one,
                        // so the next page can pass over them. For example, held dates A, B, B
                        // give skip 2.
                        val issueDates = if (serviceIds.size > 1) {
                            // Number of already loaded issues that share the date of the last one
                            val loadedIssues = current.dataOrNull
                            var skip = 0
                            if (loadedIssues != null && loadedIssues.isNotEmpty()) {
                                val lastLoadedIssueDate = loadedIssues.last().date
                                skip = loadedIssues.asReversed().count {
                                    it.date == lastLoadedIssueDate
                                }
                            }
                            Single.fromCallable(MultiServiceIssuesCallable(this, serviceIds, since, replace, skip, key))
                        } else {
                            Single.fromCallable(IssuesCallable(this, serviceIds, key, replace, since))
                        }
                        // The date query runs on the io scheduler, while the catalog lookup before
                        // it runs on computation.
                        issueDates.subscribeOn(
                            Schedulers.io()
                        )
                            .map {
                                Pair<List<IssueDateInfo>?, List<Newspaper>>(
                                    it,
                                    newspapers
                                )
                            }

                    }
                }
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

        // Runs on the main thread, so the maps and the subject are only changed here and in the
        // other main-thread handlers.
        val subscription = flowable
            .subscribe(
                { dates ->
                    val reloadRequest = delayedLoadRequests[key] ?: false

                    val dateInfos = dates.first
                    if (dateInfos != null && dates.second !== emptyResult) {
                        // For example, with pageSize 0, maxIssuesPerLoad 1000 and 1500 dates,
                        // loadCount is 1000; with pageSize 31, all returned dates are used.
                        val loadCount = if (usePageSizeLimit) {
                            dateInfos.size
                        } else {
                            if (maxIssuesPerLoad > dateInfos.size) dateInfos.size else maxIssuesPerLoad
                        }

                        val result = if (loadCount == 0 || dates.second.isEmpty()) {
                            Resource.Success<List<Newspaper>>(
                                listOf()
                            )
                        }
                        else {
                            val firstLoadedIssue = dates.second.firstOrNull()
                            if (loadCount > 0 && firstLoadedIssue != null) {
                                val isMultiService = key.second.contains(',')
                                // Stored before the copies are built, so the next appending load
                                // continues from the last date of this page.
                                val newDate = getDateLimit(
                                    dates,
                                    isMultiService
                                )
                                newDate?.let {
                                    lastIssueDates[key] = it
                                }

                                val issuesOnPage = ArrayList<Newspaper>()
                                for (i in 0 until loadCount) {
                                  val dateInfo =   dateInfos.get(i)

                                    // Multi-service dates are matched to a newspaper by issue id
                                    // and skipped when none matches. For a single service, the one
                                    // newspaper is the template for every date.
                                    val issue = if (isMultiService) {
                                       val end1 =  dates.second.find {
                                           it.issueId == dateInfo.id
                                       }
                                        end1

                                    } else {
                                        firstLoadedIssue
                                    }

                                    if (issue != null) {
                                        // The sibling goes ahead of the first copy. It is then
                                        // cleared on the shared newspaper, so a later page built
                                        // from it does not add it again.
                                        if (issue.sibling != null && i == 0) {
                                            issuesOnPage.add(issue.sibling?.clone() as Newspaper)
                                            issue.sibling = null
                                        }

                                        // Each entry is a clone, so date, label and pages can
                                        // differ per issue without changing the catalog's
                                        // newspaper.
                                        val copyOfIssue = (issue.clone() as Newspaper).apply {
                                            date = dateInfo.date
                                            issueCode = dateInfo.label
                                            issueStatus = dateInfo.pages
                                        }
                                        issuesOnPage.add(copyOfIssue)
                                    }
                                }
                                Resource.Success<List<Newspaper>>(
                                    issuesOnPage,
                                )
                            } else {
                                Resource.Success<List<Newspaper>>(
                                    emptyList()
                                )
                            }
                        }

                        if (replace) {
                            subject.onNext(result)
                        } else {
                            // Read again here, not taken from current, because the subject now
                            // holds the Loading copy emitted at the start of this load.
                            val currentValue = subject.value!!

                            val allIssues = ArrayList<Newspaper>()

                            allIssues.addAll(currentValue.dataOrNull ?: listOf())
                            allIssues.addAll(result.data)

                            // The flag is true only when this page came back exactly pageSize
                            // long; for example, 31 new issues with pageSize 31 gives true, and 20
                            // gives false.
                            subject.onNext(
                                Resource.Success(
                                    allIssues,
                                    replace || (result.data.size == pageSize && result.data.isNotEmpty())
                                )
                            )



                        }



                        // The callback gets only this page, not the merged list.
                        loadCallback(result)
                    } else {
                        // Only a replacing load reports Empty to its callback; an appending one
                        // just restores the earlier value silently.
                        if (replace) {
                            subject.onNext(current)
                            loadCallback(Resource.Empty())
                        } else {
                            subject.onNext(current)
                        }
                    }

                    // By now the subject has left Loading, so getLatestIssues can start a fresh
                    // replacing load if the stored value counts as idle.
                    if (reloadRequest) {
                        delayedLoadRequests.remove(key)
                        getLatestIssues(key, loadCallback)
                    }
                },
                {
                    // The error keeps the previous data, and it is always emitted so the subject
                    // leaves the Loading state.
                    val error = current.copyError("", true)
                    subject.onNext(error)
                    loadCallback(error)
                })

        compositeDisposable.add(subscription)
    }

    /**
     * Returns the value after any load was started, so a caller that triggered loading gets the
     * Loading copy back.
     */
    fun getLatestIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit): Resource<List<Newspaper>>? {
        val subject = getOrCreateSubject(key)
        var value = subject.value
        if (value is Resource.Loading<*>) {
            delayedLoadRequests[key] = true
        } else if (value.isIdle()) {
            loadIssues(key, loadCallback, true)
            value = subject.value
        }
        return value
    }

    /**
     * Mirrors getLatestIssues for sections. While a load runs, it only records a delayed flag.
     * Otherwise it stores Loading, starts one catalog query and returns the stored value.
     */
    fun getSectionIssues(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit): Resource<List<Newspaper>>? {
        var value = sectionIssues[key]

        if (value is Resource.Loading<*>) {
            sectionDelayedLoadRequests += Pair(key, true)
        } else if (value.isIdle()) {
            val work = compositeDisposable
            val current = sectionIssues[key] ?: Resource.Empty()

            val service = key.first

            sectionIssues += Pair(key, current.copyLoading())

            // Sort comes from the section, and the cid filter is switched on for any filter other
            // than All.
            val filter = NewspaperFilter(
                mode = NewspaperFilter.FilterMode.All,
                searchValue = "",
                sortType = key.second.sort.toNewspaperFilterSortType(),
                useCidFilter = key.second.cidFilter !is CidFilter.All,
                availablePublications = Collections.singletonList(key.first))

            val allIssues = ArrayList<Newspaper>()

            val flowable = Single
                .fromCallable { CatalogManager.get(service).hasPendingOrder() }
                .flatMap { ordered ->
                    if (ordered) Single.just<List<Newspaper>>(allIssues) else newspapersLazy.value.getNewspapers(filter)
                }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newspapers ->
                    val result = Resource.Success<List<Newspaper>>(newspapers)
                    sectionIssues[key] = result
                    loadCompletion(result)
                }, {
                    // The error is built from the value held before Loading, so earlier section
                    // data is kept.
                    val error = current.copyError("", true)
                    sectionIssues[key] = error
                    loadCompletion(error)
                })

            work.add(flowable)

            value = sectionIssues[key]
        }
        return value
    }

    /**
     * The date comes from the last date info of the page, or null when there is none. In that case
     * lastIssueDates keeps its older value. A multi-service key keeps that exact date and relies
     * on the skip count for issues sharing it.
     */
    private fun getDateLimit(
        dates: Pair<List<IssueDateInfo>?, List<Newspaper>>,
        multipleServices: Boolean
    ): Date? {
        var newDate: Date? = dates.first?.lastOrNull()?.date
        if (newDate != null) {
            if (!multipleServices) {
                // A single-service key continues from the day before the last loaded issue date.
                val dateTime = DateTime(newDate)
                val previousDay = dateTime.minusDays(1)
                newDate = Date(previousDay.millis)
            }
        }
        return newDate
    }

    /**
     * Creates the subject when missing, so the non-null assertion holds for any key.
     */
    private fun currentIssues(key: Pair<Service, String>): Resource<List<Newspaper>> {
        return getOrCreateSubject(key).value!!
    }


    /**
     * Keys are compared as pairs, so the same ids in another order, such as "b,a" instead of
     * "a,b", get a separate subject.
     */
    fun getOrCreateSubject(
        key: Pair<Service, String>
    ): BehaviorSubject<Resource<List<Newspaper>>> {
        var subject: BehaviorSubject<Resource<List<Newspaper>>>? = issuesSubjects[key]
        if (subject == null) {
            subject = BehaviorSubject.createDefault<Resource<List<Newspaper>>>(Resource.Empty())
            issuesSubjects += Pair(key, subject)
        }
        return subject
    }


    /** The form the Java callers use: bits 1 and 2 of mask take pageSize's and maxIssuesPerLoad's defaults. */
    constructor(pageSize: Int, maxIssuesPerLoad: Int, mask: Int) :
        this(if (mask and 1 != 0) 31 else pageSize, if (mask and 2 != 0) 1000 else maxIssuesPerLoad)

    /** The issues of key as a stream that starts with the current value. */
    fun observe(key: Pair<Service, String>): jk.p_2<Resource<List<Newspaper>>> = jk.p_2.wrap(getOrCreateSubject(key))

    /** The issues of key as they stand; Empty before the first load. */
    fun current(key: Pair<Service, String>): Resource<List<Newspaper>> = currentIssues(key)

    /** Loads the first page of key's issues, unless a load is running. */
    fun load(key: Pair<Service, String>, loadCallback: ((Resource<List<Newspaper>>) -> Unit)?) = loadFirstPage(key, loadCallback)

    /** Loads key's issues again, replacing those held. */
    fun reload(key: Pair<Service, String>) = loadIssues(key, {}, true)

    /**
     * The static form only decides the callback and forwards to the instance method. For example,
     * mask 2 drops the callback, yet a first-page load still starts unless one is running.
     */
    companion object {
        /** loadFirstPage in the static form Java callers make: bit 2 of mask takes loadCallback's default. */
        @JvmStatic
        fun loadFirstPage(repository: LatestIssuesRepository, key: Pair<Service, String>,
                          loadCallback: ((Resource<List<Newspaper>>) -> Unit)?, mask: Int) =
            repository.loadFirstPage(key, if (mask and 2 != 0) null else loadCallback)
    }
}
