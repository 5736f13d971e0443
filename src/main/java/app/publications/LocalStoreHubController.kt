/*
 * Hosts the publications hub in a child router and acts as either the home tab or the local-store
 * tab. On view creation it binds a view model whose loading and view-state streams feed two
 * observers. It creates the hub as the child router's root only once and listens for changes on
 * the main router. When a transition away from this controller completes, it pops ServiceInfo2
 * controllers off the child stack. Catalog callbacks open a newspaper in the dialog router, or a
 * catalog in the child router.
 */
package app.publications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.articledetail.BaseController
import app.navigation3.NavigationTab
import app.search.SearchContract
import app.search.ServiceAwareViewModel
import app.ServiceInfo2
import app.di.AppContainer
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.holamx.ipad.stdviewer.R

class LocalStoreHubController(args: Bundle?) : BaseController(args), CatalogListener {

    /**
     * The screen acts as home when the argument is true or when no catalog is available.
     */
    private val isHome: Boolean = this.args.run {
        getBoolean("IS_HOME")
    } || run {
        !AppContainer.getInstance().settings.isCatalogAvailable
    }
    private val routerListener = object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeStarted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) = Unit

        override fun onChangeCompleted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) {
            if (from == this@LocalStoreHubController) {
                // Pops from the top until as many ServiceInfo2 controllers as the stack held have
                // gone, and any other controllers above or between them go too. For example, the
                // stack [hub, A, ServiceInfo2, B] counts 1. Popping B leaves the count at 1, and
                // popping ServiceInfo2 brings it to 0, leaving [hub, A].
                var controllersCount = stackRouter.backstack.count { it.controller is ServiceInfo2 }
                while (controllersCount > 0) {
                    if (stackRouter.backstack.last().controller is ServiceInfo2) controllersCount--
                    try {
                        stackRouter.popCurrentController()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        break
                    }
                }
            }
        }
    }

    constructor() : this(null as Bundle?)

    constructor(intent: Intent?) : this(intent?.extras)

    lateinit var viewModel: SearchContract
    lateinit var publicationsHubViewController: PublicationsHubViewController

    lateinit var stackRouter: Router

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isHome) {
            // isHome decides which tab is marked active each time the view attaches.
            navController.setActiveTab(this, NavigationTab.TabName.HOME)
        } else {
            navController.setActiveTab(this, NavigationTab.TabName.LOCAL_STORE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        viewModel = ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory(activity!!.application)).get(ServiceAwareViewModel::class.java)
        viewModel.getLoading().observe(this, LoadingVisibilityObserver(this))
        viewModel.getViewState().observe(this, RouterPopObserver(this))
        return (inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup).also { view ->
            stackRouter = getChildRouter(view.findViewById(R.id.controllers_container)).apply {
                addChangeListener(ChildRouterChangeListener())
                // The root is created only when the child router has none, so a router that
                // already has a stack keeps it.
                if (!hasRootController()) {
                    val extras = args
                    // The resolved isHome is written into the arguments handed to the hub,
                    // including the fallback used when no catalog is available.
                    extras.putBoolean("IS_HOME", isHome)
                    publicationsHubViewController = PublicationsHubViewController(extras).apply {
                        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                    }
                    setRoot(
                            RouterTransaction.with(
                                    publicationsHubViewController
                            )
                    )
                }
            }
            // This listener is added here and removed in onDestroyView, so it is registered only
            // while this view exists.
            mainRouter?.addChangeListener(routerListener)
            // Loading starts only after both observers are attached.
            viewModel.loadCurrentService()
        }
    }

    override fun onDestroyView(view: View) {
        mainRouter?.removeChangeListener(routerListener)
        super.onDestroyView(view)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        publicationsHubViewController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun openFilter(filter: NewspaperFilter, view: View) {
        filter.newspaperId?.also {
            // A newspaper id takes priority over any categories or countries in the filter.
            pageController.openNewspaper(dialogRouter, filter.newspaperId, null)
        } ?: run {
            // Any category or country switches the catalog to categories; otherwise it shows
            // publications. For example, countries=[x] with no categories gives
            // showCategories=true and showPublications=false.
            val isSearch = filter.categories.isNotEmpty() || filter.countries.isNotEmpty()
            pageController.openCatalog(stackRouter, filter, showCategories = isSearch, showPublications = !isSearch)
        }
    }

    override fun showFilterResults(filter: NewspaperFilter, view: View) {
        // The last argument is true only when the filter has neither a newspaper id nor any
        // categories.
        val showTabs = (filter.newspaperId != null || filter.categories.isNotEmpty())
        pageController.openCatalogOrHome(stackRouter, false, filter, !showTabs)
    }

}
