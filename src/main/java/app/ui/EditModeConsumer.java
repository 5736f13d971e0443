/*
 * Reacts to each edit-mode value from the library model. The toolbar actions view is shown for
 * true and removed from layout for false, and it is looked up in the root on every value.
 */
package app.ui;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import io.reactivex.functions.Consumer;

public final class EditModeConsumer<T> implements Consumer {
    public final View root;

    public EditModeConsumer(final View root) {
        this.root = root;
    }

    @Override
    public void accept(Object o) {
        final Boolean isEditMode = (Boolean) o;
        final ToolbarActionsView toolbar = root.findViewById(R.id.toolbar);
        toolbar.setVisibility(isEditMode ? ToolbarActionsView.VISIBLE : ToolbarActionsView.GONE);
    }
}
