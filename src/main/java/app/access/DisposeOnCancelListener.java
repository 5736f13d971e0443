package app.access;

import android.content.DialogInterface;

import java.util.Objects;

import io.reactivex.disposables.Disposable;

/**
 * When a MyLibraryManager dialog is cancelled, this ends its work: it disposes the pending
 * subscription, clears the manager's dialogShown flag and then runs the given action.
 */
public final class DisposeOnCancelListener implements DialogInterface.OnCancelListener {
  public final MyLibraryManager manager;
  public final Disposable disposable;
  public final Runnable action;

  @Override
  public final void onCancel( DialogInterface it) {
      MyLibraryManager manager = this.manager;
      Disposable disposable = this.disposable;
      Runnable action = this.action;
      Objects.requireNonNull(manager);
      try {
         // Any exception from dispose is swallowed, so the flag is still reset and the action
         // still runs.
         disposable.dispose();
      } catch (Throwable e) {}
      manager.dialogShown = false;
      // The action runs only after dialogShown has been cleared.
      action.run();
   }

   public DisposeOnCancelListener(MyLibraryManager manager, Disposable disposable, Runnable action) {
      this.manager = manager;
      this.disposable = disposable;
      this.action = action;
   }
}
