/*
 * Builds and shows the library screen's overflow popup on each click of the menu button. It has
 * two entries. Edit turns on the model's edit mode and pushes true to its subject, which
 * EditModeConsumer turns into visible toolbar actions. Cleanup opens a single-choice dialog of
 * auto-cleanup options, and CleanupOptionListener saves the pick. The whole list is rebuilt per
 * click, so the cleanup subtitle always reflects the stored preference at that moment.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;

import app.di.AppContainer;
import app.home3.LibraryViewModel;
import app.reader.ui.ListPopup;
import app.settings.WebContentFragment;
import display.DensityUtils;
import menu.MenuAdapter;
import menu.MenuItem2;

public final class MenuClickListener implements View.OnClickListener {

    public final View anchor;
    public final MyLibraryFragment fragment;

    public MenuClickListener(View anchor, MyLibraryFragment fragment) {
        this.anchor = anchor;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final ListPopup popup = ListPopup.create(anchor.getContext());

        final ArrayList<MenuItem2> menuItems = new ArrayList<>();

        MenuItem2 item = new MenuItem2(0, R.drawable.i_edit_dark, anchor.getContext().getString(R.string.edit), null,
                new MenuItem2.OnItemClickListener() {
                    @Override
                    public final void onItemClick(View view, MenuItem2 item, int pos) {
                        popup.dismiss();
                        LibraryViewModel model = fragment.model;
                        model.editMode = true;
                        model.editModeSubject.onNext(Boolean.TRUE);
                        if (!model.editMode) {
                            model.selectedItems.clear();
                        }
                    }
                });
        item.layoutRes = R.layout.menu_list_item_light;
        menuItems.add(item);

        item = new MenuItem2(0, R.drawable.am_removeissues, anchor.getContext().getString(R.string.pref_cleanup)
                , null, false, new MenuItem2.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, MenuItem2 item, int pos) {
                popup.dismiss();
                final Activity activity = fragment.getActivity();
                // The fragment may have lost its activity by the time the row is tapped, so the
                // dialog is built only when one is present.
                if (activity != null) {
                    AlertDialog.Builder dlgBuilder =
                            new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Dark_Dialog_Alert);
                    dlgBuilder.setTitle(R.string.pref_cleanup);

                    WebContentFragment.CleanupOptions options = new WebContentFragment.CleanupOptions();

                    // The preselected row comes from options.indexOf on the stored cleanup value.
                    // Each pick goes to CleanupOptionListener, which saves it and refreshes the
                    // library.
                    dlgBuilder.setSingleChoiceItems(options.labels,
                            options.indexOf(AppContainer.getInstance().getPreferences().getAutoCleanup()),
                            new CleanupOptionListener(options));
                    dlgBuilder.setNegativeButton(R.string.btn_cancel, DismissClickListener2.instance);
                    dlgBuilder.show();
                }
            }
        });
        int cleanup = AppContainer.getInstance().getPreferences().getAutoCleanup();
        // -1 means cleanup is off and shows the never label. Any other value fills the
        // keep-back-issues string; for example, 3 formats that string with 3.
        item.subtitle = cleanup == -1
                ? anchor.getContext().getString(R.string.cleanup_never)
                : anchor.getContext().getString(R.string.keep_back_issues, cleanup);
        item.layoutRes = R.layout.menu_list_item_light;
        menuItems.add(item);

        popup.setAdapter(new MenuAdapter(anchor.getContext(), menuItems));
        // The popup anchors to the menu button found inside the root, not to the root itself, and
        // is shifted 16 dp horizontally.
        popup.anchorView = anchor.findViewById(R.id.menu);
        popup.setHorizontalOffset(DensityUtils.dpToPx(16));
        popup.show();
    }
}
