package app.access;

import android.content.DialogInterface;

import java.util.Objects;

/**
 * Handles MyLibraryManager dialog buttons, guarded by a shared flag so the first click acts and
 * later clicks do nothing. Kind 0 continues the flow with proceed(). Kinds 1 and 2 behave
 * identically, ending it with finish(false) while the activity is not finishing. Kind 3 and any
 * other value dismiss and finish without the finishing check.
 */
public final class GuardedClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final MyLibraryManager manager;
  /**
   * holder.value must already hold a Boolean, because unboxing null throws. Giving one holder to
   * several listeners of the same dialog lets only the first click among them act.
   */
  public final Holder holder;

  @Override
  public final void onClick( DialogInterface dialog, int which) {
    // The holder guards against handling the dialog more than once.
    switch (this.kind) {
      case 0:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          Objects.requireNonNull(manager);
          // The flag is set before the finishing check. A click that lands while the activity is
          // finishing therefore still counts as handled, and later clicks are ignored.
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            if (!manager.activity.isFinishing()) {
              dialog.dismiss();
              manager.dialogShown = false;
              // Only kind 0 continues with proceed() instead of finishing.
              manager.proceed();
            }
          }
          return;
        }
      case 1:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          Objects.requireNonNull(manager);
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            if (!manager.activity.isFinishing()) {
              dialog.dismiss();
              manager.dialogShown = false;
              manager.finish(false);
            }
          }
          return;
        }
      case 2:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          Objects.requireNonNull(manager);
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            if (!manager.activity.isFinishing()) {
              dialog.dismiss();
              manager.dialogShown = false;
              manager.finish(false);
            }
          }
          return;
        }
      case 3:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          Objects.requireNonNull(manager);
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            // Unlike kinds 0 to 2, this path ignores isFinishing and leaves dialogShown as it was.
            dialog.dismiss();
            manager.finish(false);
          }
          return;
        }
      default:
        {
          MyLibraryManager manager = this.manager;
          Holder holder = this.holder;
          Objects.requireNonNull(manager);
          if (!(Boolean) holder.value) {
            holder.value = Boolean.TRUE;
            dialog.dismiss();
            manager.finish(false);
          }
          return;
        }
    }
  }

   public GuardedClickListener(MyLibraryManager manager, Holder holder, int kind) {
      this.kind = kind;
      this.manager = manager;
      this.holder = holder;
   }
}
