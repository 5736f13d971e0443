/*
 * Provides shared dialog click listeners that only close the dialog. Six static instances cover
 * types 0 to 5. Every branch, including the default, calls dismiss and returns, so the type and
 * the clicked index never change what happens.
 */
package app.account2;

import android.content.DialogInterface;

import app.bookmarks.CollectionEditDialog;
import app.settings.WebContentFragment;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  /**
   * These instances hold no state and can be shared by any number of dialogs; a new instance with
   * any type behaves the same way.
   */
  public static final DialogDismissListener DISMISS_0 = new DialogDismissListener(0);
  public static final DialogDismissListener DISMISS_1 = new DialogDismissListener(1);
  public static final DialogDismissListener DISMISS_2 = new DialogDismissListener(2);
  public static final DialogDismissListener DISMISS_3 = new DialogDismissListener(3);
  public static final DialogDismissListener DISMISS_4 = new DialogDismissListener(4);
  public static final DialogDismissListener DISMISS_5 = new DialogDismissListener(5);

  public final int type;

  public DialogDismissListener(int i) {
    this.type = i;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Whatever the type, the result is one dismiss call.
    switch (type) {
      default:
      case 5:
        String tag = WebContentFragment.TAG;
        dialogInterface.dismiss();
        return;

      case 4:
        dialogInterface.dismiss();
        return;

      case 3:
        int dialogMode = CollectionEditDialog.DEFAULT_MODE;
        dialogInterface.dismiss();
        return;

      case 2:
        int threadMode = BaseCommentsThreadView.DEFAULT_MODE;
        dialogInterface.dismiss();
        return;

      case 1:
        dialogInterface.dismiss();
        return;

      case 0:
        dialogInterface.dismiss();
        return;
    }
  }
}
