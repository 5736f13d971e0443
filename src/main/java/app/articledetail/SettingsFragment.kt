/*
 * Hosts the settings screen: it inflates a layout with a toolbar, decides which numbered sections
 * are offered by rewriting the shared companion array sectionIds, and on attach fills the settings
 * containers in the activity's fragment manager. The containers get either a detail fragment alone
 * or a menu plus content pair. The menu reports picks back through onSectionSelected, which swaps
 * the content fragment and stores the section in args so the next attach preselects it. On view
 * destruction both child fragments are removed from the activity's manager. Location permission
 * and activity results are passed on to the library cache.
 */
package app.articledetail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.task.ServiceLocator
import app.navigation3.NavigationTab as NavigationController
import app.settings.AccountFragment
import app.settings.DownloadsFragment
import app.settings.HelpFragment
import app.settings.NotificationsFragment
import app.settings.ReadingPreferenceFragment
import app.settings.SettingsDetailFragment
import app.settings.SettingsMenuFragment
import app.settings.SettingsMenuFragment.OnSectionSelectedListener
import app.settings.WebContentFragment
import views.ToolbarUtils
import com.holamx.ipad.stdviewer.R

class SettingsFragment(bundle: Bundle?) : BaseController(bundle), OnSectionSelectedListener {

    @JvmField
    var toolbar: Toolbar? = null

    constructor() : this(null)

    /**
     * Casts the host activity, so it throws when the controller has no activity or the activity is
     * not an AppCompatActivity.
     */
    val activityFragmentManager: FragmentManager
        get() = (activity as AppCompatActivity).supportFragmentManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        // the instance id is read here; its value is not used
        instanceId
        val view = inflater.inflate(R.layout.pr_settings, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        updateToolbarVisibility()
        toolbar?.setNavigationOnClickListener(RouterClickListener(this))

        // When accounts are off, section 3 (the account page in onSectionSelected) is dropped, and
        // section 4 stays only if notifications are enabled, e.g. notifications off gives [1, 2,
        // 5].
        val service = ServiceLocator.getInstance().settings
        if (!service.featureFlags.accountEnabled) {
            sectionIds = if (service.settingsOptions.isNotificationsEnabled) {
                intArrayOf(1, 2, 4, 5)
            } else {
                intArrayOf(1, 2, 5)
            }
        }

        val appMode = service.appMode
        // Runs after the account check and overwrites its result, so SDK mode or smart edition
        // also drops section 5 whatever the account flag is.
        if (appMode.isSdkMode || appMode.isSmartEdition) {
            sectionIds = if (service.settingsOptions.isNotificationsEnabled) {
                intArrayOf(1, 2, 4)
            } else {
                intArrayOf(1, 2)
            }
        }

        // Section 6 is appended only when both notification flags are on, or when debug mode is
        // set; otherwise the array set above is kept as is.
        if (!service.settingsOptions.isNotificationsEnabled || !NotificationsFragment.isEnabled) {
            if (!ServiceLocator.getInstance().userSettings.isDebugMode) {
                return view
            }
        }

        // append section 6 unless it is already the last one
        val ids = sectionIds
        // sectionIds lives in the companion and outlives this view, so without this check each new
        // view would add another 6; e.g. [1, 2, 4] becomes [1, 2, 4, 6] once and then stays.
        if (ids[ids.size - 1] != 6) {
            sectionIds = ids.copyOf(ids.size + 1).also { it[it.size - 1] = 6 }
        }

        return view
    }

    override fun onAttach(view: View) {
        val tabName = NavigationController.TabName.SETTINGS
        val navigationController = ServiceLocator.getInstance()
            .navBarController

        // The !! throws if the controller is detached from its activity.
        if (navigationController.isTabAvailable(activity!!, tabName)) {
            navigationController.updateActiveButton(this, tabName)
        }

        super.onAttach(view)

        val fm = activityFragmentManager
        val contentContainer = fm.findFragmentById(R.id.settings_fragment_container)
        val menuContainer = fm.findFragmentById(R.id.settings_fragment_menu)

        // neither settings fragment is visible yet
        if (!((contentContainer != null && contentContainer.isVisible) ||
                    (menuContainer != null && menuContainer.isVisible))
        ) {
            val fm2 = activityFragmentManager
            if (view.findViewById<View>(R.id.settings_fragment_menu) == null) {
                // no menu container in the layout - show the detail fragment only
                fm2.beginTransaction()
                    .replace(R.id.settings_fragment_container, SettingsDetailFragment())
                    .commit()
            } else {
                // menu container present - fill both the menu and the content containers
                val tran = fm2.beginTransaction()
                // Sections are numbered from 1 but selectedPosition is zero-based, so open_section
                // 3 selects position 2; with no stored section, the first entry is selected.
                val section = args.getInt("open_section", 1)
                val menu: SettingsMenuFragment = SettingsMenuFragment().also { menuFragment ->
                    menuFragment.selectedPosition = section - 1
                    menuFragment.setOnSectionSelectedListener(this)
                }
                tran.replace(R.id.settings_fragment_menu, menu)
                tran.replace(R.id.settings_fragment_container, WebContentFragment())
                tran.commit()
            }
            // Applies the transaction at once, so later findFragmentById calls, such as in
            // onDestroyView, see the new fragments.
            fm2.executePendingTransactions()
        } else {
            // The fragments are already showing, so no new menu is built; this controller is
            // registered again so picks reach this instance.
            val fm3 = activityFragmentManager
            val menuContainer2 = fm3.findFragmentById(R.id.settings_fragment_menu)
            if (menuContainer2 is SettingsMenuFragment) {
                menuContainer2.setOnSectionSelectedListener(this)
            }
        }
    }

    /**
     * The toolbar is shown unless args carry hideToolbar set to true; nothing happens before
     * onCreateView has found it.
     */
    fun updateToolbarVisibility() {
        if (toolbar != null) {
            ToolbarUtils.setVisible(toolbar!!, !args.getBoolean("hideToolbar", false))
        }
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity saved its state,
     * and executePendingTransactions finishes it before the base class tears down the view.
     */
    override fun onDestroyView(view: View) {
        val fm = activityFragmentManager
        val contentContainer = fm.findFragmentById(R.id.settings_fragment_container)
        val menuContainer = fm.findFragmentById(R.id.settings_fragment_menu)
        if (contentContainer != null || menuContainer != null) {
            val tran = fm.beginTransaction()
            if (contentContainer != null) tran.remove(contentContainer)
            if (menuContainer != null) tran.remove(menuContainer)
            tran.commitAllowingStateLoss()
            fm.executePendingTransactions()
        }
        super.onDestroyView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Acts only when the request included fine location and it is now granted (below API 23 no
     * runtime grant is checked); the library cache's location check then runs again with
     * REQUEST_CODE.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity
        if (activity != null && permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ServiceLocator.getInstance().libraryCache.checkLocationPermission(activity, REQUEST_CODE, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val libraryCache = ServiceLocator.getInstance().libraryCache
        val activity = getActivity()

        // Both 22001 and 22002 make the library cache run its pending work; other request codes
        // are ignored here.
        if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE + 1) {
            libraryCache.runPending()
        }
    }

    // called when a section is picked in the settings menu
    override fun onSectionSelected(section: Int) {
        // Ids outside 1 to 6 give no fragment, yet open_section is still stored below; e.g. 7
        // leaves the content unchanged and the next attach would preselect position 6.
        val fragment = when (section) {
            1 -> WebContentFragment()
            2 -> ReadingPreferenceFragment()
            3 -> AccountFragment()
            4 -> NotificationsFragment()
            5 -> DownloadsFragment()
            6 -> HelpFragment()
            else -> null
        }

        args.putInt("open_section", section)

        if (fragment != null) {
            val fm = activityFragmentManager
            // Clears the whole back stack first, so the new content page does not sit above
            // entries from earlier picks.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            val t = fm.beginTransaction()
            t.replace(R.id.settings_fragment_container, fragment)
            t.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val REQUEST_CODE = 22001

        /** The settings screen's log and fragment tag. */
        const val TAG = "SettingsFragment"

        /**
         * Shared by every instance and rewritten in onCreateView; the default has no section 6.
         */
        @JvmField
        var sectionIds = intArrayOf(1, 2, 3, 4, 5)
    }
}
