/*
 * Holds a public list of entries, each naming one tab.
 */
package app.navigation3;

import java.util.List;

public final class NavigationState {
    public List<NavigationEntry> entries;

    public static final class NavigationEntry {
        public NavigationTab.TabName tab;

    }
}
