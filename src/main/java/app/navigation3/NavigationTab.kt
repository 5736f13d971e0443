/*
 * Builds and manages a navigation bar of tab buttons. Subclasses fill a ViewGroup in populate, and
 * addButton creates one button per tab, binds it with a title provider and a layout flag, and adds
 * it to the group. updateActiveButton later finds the activity's navigation_bar and highlights the
 * button for a tab. It also highlights MORE when the menu lists that tab, and records the
 * highlighted tab in selectedTab. isTabAvailable searches the same bar, then the menu, so both
 * methods depend on the shared menu state.
 */
package app.navigation3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.articledetail.BaseController
import app.logging.AppLog
import com.bluelinelabs.conductor.Router
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.evsanor.pressreader.android.view.NavigationBarButtonProfile

abstract class NavigationTab {
    enum class TabName {
        HOME,
        MY_LIBRARY,
        MORE,
        LOCAL_STORE,
        BOOKMARKS,
        BOOKMARKS_ANON,
        HOTSPOT_MAP,
        ACCOUNTS,
        ACCOUNTS_TABLET,
        SETTINGS,
        ABOUT,
        BLOG,
        HELP_CENTER,
        SIGNIN,
        EXIT
    }

    interface TitleProvider {
        /**
         * Maps a tab name to the text shown on its button.
         */
        fun getTitle(name: TabName): String

    }

    class DefaultTitleProvider : TitleProvider {

        override fun getTitle(name: TabName): String {
            // The when is exhaustive over the enum, so adding a TabName requires a branch here;
            // BOOKMARKS and BOOKMARKS_ANON share one title, as do ACCOUNTS and ACCOUNTS_TABLET.
            return when (name) {
                TabName.HOME -> "For You"
                TabName.MY_LIBRARY -> "Downloaded"
                TabName.LOCAL_STORE -> "Browse"
                TabName.BOOKMARKS -> "Bookmarks"
                TabName.BOOKMARKS_ANON -> "Bookmarks"
                TabName.HOTSPOT_MAP -> "Hotspot Map"
                TabName.ACCOUNTS -> "Accounts"
                TabName.ACCOUNTS_TABLET -> "Accounts"
                TabName.SETTINGS -> "Settings"
                TabName.ABOUT -> "About"
                TabName.BLOG -> "Blog"
                TabName.HELP_CENTER -> "Help Center"
                TabName.SIGNIN -> "Sign in"
                TabName.EXIT -> "Exit"
                TabName.MORE -> "More"
            }
        }

    }

    private val titleProvider: TitleProvider = DefaultTitleProvider()
    /**
     * addButton reads titles through this open getter, so an override changes the titles of every
     * button bound afterwards.
     */
    open fun getTitleProvider() = titleProvider

    /**
     * Entries here decide whether a tab also lights the MORE button and whether isTabAvailable
     * finds it; null means only bar buttons count.
     */
    var menu: NavigationState? = null
    /**
     * Holds the last tab whose button became active; it is exposed to Java as a plain field.
     */
    @JvmField var selectedTab: TabName? = null
    abstract fun populate(parent: Router?, router: Router?, context: Context, group: ViewGroup)

    fun addButton(
        itemId: Int,
        name: TabName,
        context: Context?,
        group: ViewGroup,
        titleRes: Int,
        iconRes: Int,
        iconSelectedRes: Int,
        listener: View.OnClickListener
    ) {
        // ACCOUNTS_TABLET gets the profile button and needs a non-null context, since the !!
        // throws otherwise; other tabs pass the context as given.
        val button = if (name == TabName.ACCOUNTS_TABLET) {
            NavigationBarButtonProfile(context!!, null)
        } else {
            NavigationBarButton(context, null)
        }
        button.bind(
            itemId, name, iconRes, iconSelectedRes, titleRes, group is LinearLayout && group.orientation == LinearLayout.VERTICAL,
            listener, getTitleProvider()
        )
        group.addView(button)
    }

    fun updateActiveButton(controller: BaseController, buttonName: TabName) {
        val router = controller.router
        // Only controllers shown on the main router change the bar; a null router or any other
        // router leaves it untouched.
        if (router == null || router != controller.mainRouter) {
            return
        }

        val activity = controller.activity
        if (activity == null) {
            AppLog.error("setNavigationButtonActive", "View controller is not attached to activity")
            return
        }

        val navigationBar = activity.findViewById<ViewGroup?>(R.id.navigation_bar)
        if (navigationBar == null) {
            AppLog.error("setNavigationButtonActive", "Cannot find navigationBar")
            return
        }

        // a tab listed in the menu also highlights the More button
        var isTabVisibleInNavigation = false
        // The local copy lets the mutable property be smart-cast after the null check.
        val menu = this.menu
        if (menu != null) {
            for (menuEntry in menu.entries) {
                if (menuEntry.tab == buttonName) {
                    isTabVisibleInNavigation = true
                }
            }
        }

        for (i in 0 until navigationBar.childCount) {
            // The cast requires every child of navigation_bar to be a NavigationBarButton, or it
            // throws; isTabAvailable type-checks instead.
            val button = navigationBar.getChildAt(i) as NavigationBarButton
            // Example: with SETTINGS listed in the menu and bar buttons HOME and MORE, MORE turns
            // active and HOME inactive. If no button ends active, selectedTab keeps its earlier
            // value.
            button.setActive(button.tabName == buttonName || (isTabVisibleInNavigation && button.tabName == TabName.MORE))
            if (button.isActive) {
                selectedTab = button.tabName
            }
        }
    }

    /** The same as updateActiveButton, under the name some controllers use. */
    fun setActiveTab(controller: BaseController, buttonName: TabName) = updateActiveButton(controller, buttonName)

    open fun isEnabled() = true


    /**
     * Whether the activity's navigation offers the tab: a button of the bar or an entry of the
     * menu.
     */
    fun isTabAvailable(activity: android.app.Activity, name: TabName): Boolean {
        val navigationBar = activity.findViewById<ViewGroup?>(R.id.navigation_bar)
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val button = navigationBar.getChildAt(i)
                if (button is NavigationBarButton && button.tabName == name) {
                    return true
                }
            }
        }
        // This is reached only when no bar button matches; a null menu or entries list yields
        // false through the == true comparison.
        return menu?.entries?.any { it.tab == name } == true
    }
}
