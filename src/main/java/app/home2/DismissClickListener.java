/*
 * Button click handler that calls openPublicationsEditor(false) on its HomeController, whichever
 * view was clicked.
 */
package app.home2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final HomeController fragment;

   @Override
   public final void onClick(View view) {
      this.fragment.openPublicationsEditor(false);
   }

   public DismissClickListener(HomeController fragment) {
      this.fragment = fragment;
   }
}
