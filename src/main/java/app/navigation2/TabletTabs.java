/*
 * Tablet variant of the tab bar that always adds the same four buttons, ignoring SDK-mode flags
 * and catalog availability, while isEnabled is still inherited from TabNavigation. Titles come
 * from its own TabTitleProvider rather than the inherited titles field.
 */
package app.navigation2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;

import app.device.AppSettings;
import app.navigation3.NavigationTab.TabName;
import app.navigation3.NavigationTab.TitleProvider;

public final class TabletTabs extends TabNavigation {

    public final TabTitleProvider tabTitles = new TabTitleProvider();

    public TabletTabs(AppSettings appConfiguration, AppNavigation navigation) {
        super(appConfiguration, navigation);
    }

    @Override
    public TitleProvider getTitleProvider() { return tabTitles; }

    @Override
    public void populate(final Router router, Router accountsRouter, Context context, ViewGroup navigationBar)
    {

            // The tablet order is catalog, home, my library, more. The catalog tab comes first and
            // is drawn with the home icons, and there is no exit button even in SDK mode.
            addButton(
                    R.id.tab_local_store,
                    TabName.LOCAL_STORE,
                    context,
                    navigationBar,
                    R.string.catalog_title,
                    R.drawable.ic_home,
                    R.drawable.ic_home_filled,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            navigation.openCatalog(router);
                        }
                    }
            );
        // The home tab uses star icons here, instead of the ic_home pair that TabNavigation uses.
        addButton(
                R.id.tab_home,
                TabName.HOME,
                context,
                navigationBar,
                R.string.navigation_home,
                R.drawable.ic_outline_star_border_24,
                R.drawable.ic_baseline_star_24,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        navigation.openTopNewsOrHome(router);
                    }
                }
        );
            // Clicks use the router captured from populate; accountsRouter is not read.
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
                        // This is the same target as the MORE tab in TabNavigation: the viewer
                        // activity class.
                        navigation.openControllerClass(router, navigation.routes.getViewerActivityClass());
                    }
                }
        );
    }

    @Override
    public TabTitleProvider getTitles() {
        return tabTitles;
    }
}
