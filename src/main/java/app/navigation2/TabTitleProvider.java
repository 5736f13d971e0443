/*
 * Maps each navigation tab name to a fixed English title, hardcoded here rather than taken from
 * the string resources the buttons use.
 */
package app.navigation2;

import app.navigation3.NavigationTab.TabName;
import app.navigation3.NavigationTab.TitleProvider;

import kotlin.NoWhenBranchMatchedException;

public final class TabTitleProvider implements TitleProvider {
    @Override
    public String getTitle(TabName name) {
        String title;
        // A null name makes the enum switch throw NullPointerException; any constant without a
        // case reaches the default and throws NoWhenBranchMatchedException.
        switch (name) {
            case LOCAL_STORE:
                // LOCAL_STORE shows as Browse and MY_LIBRARY as Downloaded, not under the names of
                // their tabs.
                title = "Browse";
                break;
            case HOME:
                title = "Home";
                break;
            case MY_LIBRARY:
                title = "Downloaded";
                break;
            case BOOKMARKS:
                title = "Bookmarks";
                break;
            // Both bookmark variants share one title, as do ACCOUNTS and ACCOUNTS_TABLET below.
            case BOOKMARKS_ANON:
                title = "Bookmarks";
                break;
            case HOTSPOT_MAP:
                title = "Hotspot Map";
                break;
            case MORE:
                title = "More";
                break;
            case SIGNIN:
                title = "Sign in";
                break;
            case ACCOUNTS:
            case ACCOUNTS_TABLET:
                title = "Accounts";
                break;
            case SETTINGS:
                title = "Settings";
                break;
            case ABOUT:
                title = "About";
                break;
            case BLOG:
                title = "Blog";
                break;
            case HELP_CENTER:
                title = "Help Center";
                break;
            case EXIT:
                title = "Exit";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return title;
    }
}
