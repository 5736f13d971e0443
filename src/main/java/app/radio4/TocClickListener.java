/*
 * Opens a popup table of contents listing the playlist's sections. Each row shows the section's
 * article count, and the section now playing is checked; picking a row is handled by
 * TocItemListener. Nothing opens while the playlist live data has no value.
 */
package app.radio4;

import android.view.View;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuAdapter;
import menu.MenuItem2;
import app.issues2.IssueSection;
import app.radio2.ReaderPresenter;
import popup.PopupMenuBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class TocClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public TocClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        List<IssueSection> list = RadioViewController.getViewModel(this.controller).playlist.getValue();
        if (list != null) {
            PopupMenuBuilder popupMenu = PopupMenuBuilder.create(view.getContext());
            ArrayList<MenuItem2> arrayList = new ArrayList<>(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Playlist content is read again for each row. Without content, no count is
                // available and no row is checked, because the current index falls back to -1.
                ReaderPresenter playlist = RadioViewController.getViewModel(this.controller).currentContent;
                List articles = playlist != null ? playlist.getArticles(i) : null;
                Integer articleCount = articles != null ? Integer.valueOf(articles.size()) : null;
                ReaderPresenter currentPlaylist = RadioViewController.getViewModel(this.controller).currentContent;
                // Each row shares the popup and this listener, so a choice can dismiss the menu
                // and select the section by its position.
                MenuItem2 item = new MenuItem2(0, 0, list.get(i).name, String.valueOf(articleCount), (currentPlaylist != null ? currentPlaylist.getCurrentIndex() : -1) == i, new TocItemListener(popupMenu, this, view));
                arrayList.add(item);
            }
            // The anchor is looked up inside the clicked view; this lookup also matches the
            // clicked view itself when it has that id.
            popupMenu.anchor = view.findViewById(R.id.radio_toolbar_toc);
            MenuAdapter adapter = new MenuAdapter(view.getContext(), arrayList);
            adapter.itemLayout = R.layout.menu_list_item_light_noicon;
            adapter.headerLayout = R.layout.menu_list_item_header_light;
            popupMenu.setAdapter(adapter);
            popupMenu.show();
        }
    }
}
