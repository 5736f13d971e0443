/*
 * Links a toolbar button kind to the View that shows it. type is final while view can change, and
 * the one-argument constructor leaves view null to be set later.
 */
package stateevents;

import android.view.View;

public class ReaderToolbarItem {
    public View view;
    public final ToolbarButton type;

    public ReaderToolbarItem(ToolbarButton toolbarButton, View view) {
        this.type = toolbarButton;
        this.view = view;
    }

    public ReaderToolbarItem(ToolbarButton toolbarButton) {
        this.type = toolbarButton;
    }

    /**
     * The fourteen kinds of reader toolbar controls.
     */
    public enum ToolbarButton {
        Title,
        PageSlider,
        SetCurrentPage,
        PageMode,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        More,
        Favorites,
        Share,
        Bookmarks;

        private ToolbarButton() {
        }
    }
}
