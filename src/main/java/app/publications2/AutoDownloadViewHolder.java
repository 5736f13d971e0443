/*
 * Holder used for every row of PublicationDetailsAdapter. For the auto-download header it connects
 * a switch and a progress view to view model LiveData, and unbindAutoDownload removes the header
 * observers when the row is recycled. The switch listener and the enabled-state observer share one
 * BooleanRef, so updates made in code are not reported back as user changes.
 */
package app.publications2;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.search.PublicationViewModel;
import com.holamx.ipad.stdviewer.R;

public class AutoDownloadViewHolder extends HubItemAdapter.HubItemViewHolder {
    public AutoDownloadViewHolder(@NonNull View view) {
        super(view);
    }

    public final void bindAutoDownload(@NonNull final PublicationViewModel viewModel, @NonNull LifecycleOwner lifecycleOwner) {
        // Set while the switch is updated from the view model so the check listener ignores it
        final kotlin.jvm.internal.Ref.BooleanRef toggle = new kotlin.jvm.internal.Ref.BooleanRef();
        toggle.element = false;
        // Both views are looked up in this row, so this must only be called on a holder inflated
        // from the auto-download layout.
        final SwitchCompat autoDownloadSwitch = itemView.findViewById(R.id.order_cb_subscribe);
        final View progress = itemView.findViewById(R.id.order_cb_subscribe_progress);
        progress.setVisibility(View.GONE);
        autoDownloadSwitch.setOnCheckedChangeListener(new AutoDownloadCheckListener(toggle, viewModel));
        viewModel.getAutoDownloadEnabled().observe(lifecycleOwner, new AutoDownloadSwitchObserver<>(toggle, autoDownloadSwitch));
        // While a download runs, the switch label is cleared and the progress view is shown. When
        // it ends, the label comes back and the progress view is hidden.
        viewModel.getAutoDownloadInProgress().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                CompoundButton switchButton = autoDownloadSwitch;
                switchButton.setText(
                        value ? null : AutoDownloadViewHolder.this.itemView.getContext().getString(R.string.auto_download_new_issues));
                View view = progress;
                view.setVisibility(value ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Returns true when the holder is one of the two header types and its observers were removed,
     * and false for ordinary items. removeObservers drops every observer this owner registered on
     * that LiveData, not only the ones added for this row.
     */
    public final boolean unbindAutoDownload(@NonNull PublicationViewModel viewModel, @NonNull LifecycleOwner lifecycleOwner) {
        // 14: auto-download header, 15: service selection header
        if (getItemViewType() == 14) {
            viewModel.getAutoDownloadEnabled().removeObservers(lifecycleOwner);
            viewModel.getAutoDownloadInProgress().removeObservers(lifecycleOwner);
            return true;
        } else if (getItemViewType() == 15) {
            viewModel.getLatestNewspaper().removeObservers(lifecycleOwner);
            return true;
        } else {
            return false;
        }
    }
}
