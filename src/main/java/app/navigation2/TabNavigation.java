/*
 * Builds the navigation bar from AppSettings. populate adds up to five buttons whose clicks call
 * into the shared AppNavigation, and isEnabled reports whether that bar would hold any button.
 * Outside SDK mode every tab except exit appears, the catalog tab only when the catalog is
 * available. In SDK mode each tab follows its own sdkModeOptions flag. Titles come from a
 * TabTitleProvider exposed through getTitles, which subclasses may replace.
 */
package app.navigation2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;

import app.device.AppSettings;
import app.navigation3.NavigationTab;
import app.navigation3.NavigationTab.TabName;
import app.navigation3.NavigationTab.TitleProvider;

public class TabNavigation extends NavigationTab {

    /**
     * The settings are read on every isEnabled and populate call, so both reflect the flag values
     * current at that call.
     */
    public final AppSettings appConfiguration;
    public final AppNavigation navigation;

    public final TabTitleProvider titles = new TabTitleProvider();

    @Override
    public TitleProvider getTitleProvider() { return getTitles(); }

    public TabNavigation(AppSettings appConfiguration, AppNavigation navigation) {
        this.appConfiguration = appConfiguration;
        this.navigation = navigation;
    }

    /**
     * Outside SDK mode the bar is always shown; in SDK mode it is hidden only when it would hold
     * no button.
     */
    @Override
    public boolean isEnabled() {
        AppSettings settings = appConfiguration;
        // The catalog tab counts only when its option is on and the catalog is available,
        // matching populate.
        if (settings.appMode.enabled) {
            AppSettings.SdkModeOptions sdkOptions = settings.sdkModeOptions;
            // Each flag here pairs with one button in populate. For example, with only
            // showAccountsButton on, populate still adds the MORE tab, so this returns true.
            return sdkOptions.showExitButton ||
                    sdkOptions.showHomeFeedButton ||
                    (sdkOptions.showCatalogButton && settings.isCatalogAvailable()) ||
                    sdkOptions.showMyLibraryButton ||
                    sdkOptions.showSettingsButton ||
                    sdkOptions.showAccountsButton;
        } else {
            return true;
        }
    }

    @Override
    public void populate(final Router router, Router accountsRouter, Context context, ViewGroup navigationBar)
    {
        // Buttons are added in the order exit, home, catalog, my library, more, and each condition
        // reads the two settings captured here.
        boolean isSdkMode = appConfiguration.appMode.enabled;
        final AppSettings.SdkModeOptions sdk = appConfiguration.sdkModeOptions;

        // The exit button exists only in SDK mode
        if (isSdkMode && sdk.showExitButton) {
            addButton(
                    R.id.tab_exit,
                    TabName.EXIT,
                    context,
                    navigationBar,
                    R.string.sdk_exit_button_text,
                    R.drawable.ic_m_sdk_exit,
                    R.drawable.ic_m_sdk_exit,
                    ExitClickListener.instance);
        }

        // Home appears in every non-SDK build, and in SDK mode only with showHomeFeedButton.
        if (!isSdkMode || sdk.showHomeFeedButton) {
            addButton(
                    R.id.tab_home,
                    TabName.HOME,
                    context,
                    navigationBar,
                    R.string.navigation_home,
                    R.drawable.ic_home,
                    R.drawable.ic_home_filled,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The router captured from populate is used at click time, so clicks
                            // open screens in that router and not in accountsRouter, which
                            // populate never reads.
                            navigation.openTopNewsOrHome(router);
                        }
                    }
            );
        }

        // The catalog tab depends on catalog availability and, in SDK mode, on showCatalogButton.
        if (appConfiguration.isCatalogAvailable() && (!isSdkMode || sdk.showCatalogButton))
        {
            addButton(
                    R.id.tab_local_store,
                    TabName.LOCAL_STORE,
                    context,
                    navigationBar,
                    R.string.catalog_title,
                    R.drawable.ic_search,
                    R.drawable.ic_search,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            navigation.openCatalog(router);
                        }
                    }
            );
        }

        if (!isSdkMode || sdk.showMyLibraryButton) {
            addButton(
                    R.id.tab_my_library,
                    TabName.MY_LIBRARY,
                    context,
                    navigationBar,
                    R.string.navigation_my_library,
                    R.drawable.ic_mylibrary,
                    R.drawable.ic_mylibrary_filled,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            navigation.openMyLibrary(router);
                        }
                    }
            );
        }

        // One MORE tab covers both settings and accounts, so either SDK flag is enough to add it.
        if (!isSdkMode || sdk.showSettingsButton || sdk.showAccountsButton)
        {
            addButton(
                    R.id.tab_more,
                    TabName.MORE,
                    context,
                    navigationBar,
                    R.string.navigation_more,
                    R.drawable.ic_more,
                    R.drawable.ic_more,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MORE opens the viewer activity class through the navigator's routes.
                            navigation.openControllerClass(router, navigation.routes.getViewerActivityClass());
                        }
                    }
            );
        }
    }
    
    public TabTitleProvider getTitles() {
        return titles;
    }
}
