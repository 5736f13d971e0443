package app.access;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.Objects;

/**
 * Handles the buttons of a dialog that carries an issues response. Kind 0 passes the response to
 * onIssuesReceived, and any other kind passes it to onTrialIssuesReceived. Both dismiss the dialog
 * and finish the manager first, and both share the same Boolean-holder guard.
 */
public final class IssuesDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final MyLibraryManager manager;
  public final Holder holder;
  public final GetIssuesResponse response;

  @Override
  public final void onClick( DialogInterface dialog, int which) {
    switch (this.kind) {
      case 0:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          GetIssuesResponse response = this.response;
          Objects.requireNonNull(manager);
          // holder.value must be a non-null Boolean; once any listener sharing the holder sets it,
          // later clicks do nothing.
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            dialog.dismiss();
            // finish(false) runs before the listener is told, so the callback sees a manager that
            // has already finished.
            manager.finish(false);
            // The listener is read at click time, not at construction. If it is null, the dialog
            // is still dismissed and the manager finished, but no callback fires.
            MyLibraryManager.IssuesListener listener = manager.issuesListener;
            if (listener != null) {
              listener.onIssuesReceived(response);
            }
          }
          return;
        }
      default:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          GetIssuesResponse response = this.response;
          Objects.requireNonNull(manager);
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            dialog.dismiss();
            manager.finish(false);
            MyLibraryManager.IssuesListener listener = manager.issuesListener;
            if (listener != null) {
              listener.onTrialIssuesReceived(response);
            }
          }
          return;
        }
    }
  }

   public IssuesDialogClickListener(MyLibraryManager manager, Holder holder, GetIssuesResponse response, int kind) {
      this.kind = kind;
      this.manager = manager;
      this.holder = holder;
      this.response = response;
   }
}
