/*
 * Click handler that asks the HomeController's HomeViewModel to refresh. A click before the model
 * field is set raises Kotlin's uninitialized-property exception for model, so the listener must
 * only fire after the model exists.
 */
package app.home2;

import android.view.View;

import app.hub.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ModelRefreshClickListener implements View.OnClickListener {
   public final HomeController fragment;

   @Override
   public final void onClick(View view) {
      HomeViewModel model = this.fragment.model;
      if (model != null) {
         model.refresh();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("model");
         throw (RuntimeException)null;
      }
   }

   public ModelRefreshClickListener(HomeController fragment) {
      this.fragment = fragment;
   }
}
