/*
 * Click handler that forwards to HomeViewModel.onActionClicked() on the HomeController's model. If
 * the model field is not set yet, it throws Kotlin's uninitialized-property exception naming model
 * instead of calling.
 */
package app.home2;

import android.view.View;

import app.hub.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ModelClickListener implements View.OnClickListener {
   public final HomeController fragment;

   @Override
   public final void onClick(View view) {
      HomeViewModel model = this.fragment.model;
      if (model != null) {
         model.onActionClicked();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("model");
         throw (RuntimeException)null;
      }
   }

   public ModelClickListener(HomeController fragment) {
      this.fragment = fragment;
   }
}
