/*
 * Click handler that asks the HomeController's router to handle back, ignoring which view was
 * clicked.
 */
package app.home2;

import android.view.View;

public final class RouterBackClickListener implements View.OnClickListener {
   public final HomeController fragment;

   @Override
   public final void onClick(View view) {
      this.fragment.getRouter().handleBack();
   }

   public RouterBackClickListener(HomeController fragment) {
      this.fragment = fragment;
   }
}
