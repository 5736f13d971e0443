/*
 * Handles a button press on a MyLibraryManager dialog, with kind choosing the action. Kinds 0 to 2
 * end the flow through manager.finish. Any other kind opens the full-version install link and
 * leaves the manager unfinished.
 */
package app.access;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.holamx.ipad.stdviewer.R;

import java.util.Objects;

import app.navigation3.ScreenNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * 0 dismisses and calls finish(false) unless the activity is finishing; 1 calls finish(true)
   * without dismissing. 2 always dismisses and calls finish(false); any other value opens the
   * install link.
   */
  public final int kind;
  public final MyLibraryManager manager;

  @Override
  public final void onClick( DialogInterface dialog, int which) {
    switch (this.kind) {
      case 0:
        {
          MyLibraryManager manager = this.manager;
          // While the activity is finishing nothing happens: the dialog stays up and dialogShown
          // keeps its value.
          if (!manager.activity.isFinishing()) {
            dialog.dismiss();
            manager.dialogShown = false;
            manager.finish(false);
          }
          return;
        }
      case 1:
        // The dialog is not dismissed here and dialogShown is left unchanged.
        this.manager.finish(true);
        return;
      case 2:
        {
          MyLibraryManager manager = this.manager;
          Objects.requireNonNull(manager);
          dialog.dismiss();
          manager.finish(false);
          return;
        }
      default:
        {
          MyLibraryManager manager = this.manager;
          if (!manager.activity.isFinishing()) {
            dialog.dismiss();
            // This path neither calls finish nor clears dialogShown.
            ScreenNavigator navigator = manager.navigator;
            Activity activity = manager.activity;
            Objects.requireNonNull(navigator);
            Intrinsics.checkNotNullParameter(activity, "activity");
            try {
              // The target URI comes from the install_fullversion_link string resource.
              Intent intent = new Intent("android.intent.action.VIEW")
                      .setData(Uri.parse(navigator.context.getString(R.string.install_fullversion_link)));
              Intrinsics.checkNotNullExpressionValue(intent, "Intent(Intent.ACTION_VIE\u2026stall_fullversion_link)))");
              // Fall back to a chooser when no default handler exists.
              if (intent.resolveActivity(navigator.context.getPackageManager()) != null) {
                activity.startActivity(intent);
              } else {
                activity.startActivity(Intent.createChooser(intent,
                        navigator.context.getString(R.string.install_fullversion)));
              }
            } catch (Throwable e) {
              // The dialog is already dismissed by now, so a launch failure is only printed.
              e.printStackTrace();
            }
          }
          return;
        }
    }
  }

   public DialogClickListener(MyLibraryManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }
}
