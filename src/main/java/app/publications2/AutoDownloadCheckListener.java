/*
 * Sends user changes of the auto-download switch to the view model's setShowAll, except changes
 * made while AutoDownloadSwitchObserver has the shared BooleanRef set.
 */
package app.publications2;

import android.widget.CompoundButton;

import app.search.PublicationViewModel;

public final class AutoDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final kotlin.jvm.internal.Ref.BooleanRef toggle;
    public final PublicationViewModel viewModel;

    public AutoDownloadCheckListener(kotlin.jvm.internal.Ref.BooleanRef toggle, PublicationViewModel viewModel) {
        this.toggle = toggle;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This is true only while the observer pushes a view model value into the switch, so that
        // echo is not sent back.
        if (!toggle.element) {
            viewModel.setShowAll(isChecked);
        }
    }
}
