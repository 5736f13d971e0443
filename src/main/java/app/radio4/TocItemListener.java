/*
 * Handles a choice in the table-of-contents popup. It closes the popup, then selects the section
 * at the clicked position in the current playlist.
 */
package app.radio4;

import android.view.View;

import menu.MenuItem2;
import app.radio2.ReaderPresenter;
import popup.PopupMenuBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.playback.PlayerViewModel;

public final class TocItemListener implements MenuItem2.OnItemClickListener {
    public final PopupMenuBuilder popupMenu;
    public final TocClickListener listener;

    public TocItemListener(PopupMenuBuilder popupMenu, TocClickListener tocClickListener, View view) {
        this.popupMenu = popupMenu;
        this.listener = tocClickListener;
    }

    @Override
    public final void onItemClick(View view, MenuItem2 item, int i) {
        PopupMenuBuilder popupMenu = this.popupMenu;
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // Reads the controller's viewModel field directly and throws an uninitialised-property
        // error if the field was never set.
        PlayerViewModel viewModel = this.listener.controller.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ReaderPresenter radioPlaylist = viewModel.currentContent;
        if (radioPlaylist != null) {
            // The position is used as the section index, matching the order in which
            // TocClickListener added the rows.
            radioPlaylist.selectSection(i);
        }
    }
}
