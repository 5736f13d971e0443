/*
 * Turns a non-null value on the auto-download dialog LiveData into a one-shot AlertDialog. Its two
 * buttons pass the user's choice back to the view model through listeners that reach the
 * controller via this observer.
 */
package app.publications;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

public final class AutoDownloadDialogObserver implements Observer<Boolean> {
    public final PublicationDetailsController fragment;

    public AutoDownloadDialogObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value != null) {
            // Clearing the event before showing the dialog stops a re-delivered value from opening
            // it twice. The null callback this causes is ignored by the guard above.
            PublicationDetailsController.requireViewModel(this.fragment).getAutoDownloadDialogLive().setValue(null);
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this.fragment.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            new AlertDialog.Builder(wrapper).setTitle(R.string.auto_download).setMessage(R.string.new_issues_will_be_automatically_downloaded).setPositiveButton(R.string.include_supplements, new AutoDownloadEnableClickListener(this)).setNegativeButton(R.string.maybe_later, new AutoDownloadDisableClickListener(this)).show();
        }
    }
}
