/*
 * Shows or hides the home screen's onboarding card that invites the user to choose publications,
 * driven by a LiveData of Resource<Boolean>. The card is built once when first shown and removed
 * when hidden. Its button sends clicks to DismissClickListener, which opens the publications
 * editor on the shared HomeController.
 */
package app.home2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

import app.access.Resource;
import app.reader.ui.OnboardingCardBuilder;
import display.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ChoosePublicationsObserver<T> implements Observer<Resource<Boolean>> {
   public final HomeController fragment;

   @Override
   public void onChanged(Resource<Boolean> resource) {
      HomeController controller = this.fragment;
      // Only a Resource whose data is exactly Boolean.TRUE shows the card; a null resource, null
      // data or FALSE all hide it.
      boolean show = Intrinsics.areEqual(resource != null ? resource.getData() : null, Boolean.TRUE);
      ViewGroup container = controller.openOnboardingContainer;
      // A null container means the whole update is dropped, visibility included.
      if (container != null) {
         container.setVisibility(show ? View.VISIBLE : View.GONE);
         // The child-count check stops repeated TRUE emissions from stacking duplicate cards, and
         // removing the views on hide means the next TRUE rebuilds the card.
         if (show && container.getChildCount() == 0) {
            Context context = container.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            OnboardingCardBuilder builder = new OnboardingCardBuilder(context, 0, 0, false, 6);
            OnboardingCardBuilder.addImageWithDefaults(builder, R.drawable.home_choose_publications, 0, DensityUtils.dpToPx(30), 0, 0, 24);
            OnboardingCardBuilder.addTextWithDefaults(builder, R.string.oem_home_choose_publications_text, 0, DensityUtils.dpToPx(24), 0, 0, 0, 0, 0, 0, 0, DensityUtils.spToPx(20), 0, 3064);
            builder.addButton(R.string.onboarding_intro_choose, 0, 0, new DismissClickListener(controller), DensityUtils.dpToPx(315), -2, R.id.choose_publication);
            LinearLayout root = builder.container;
            // 17 is Gravity.CENTER and -1 is MATCH_PARENT, so the card fills the container with
            // its content centered.
            root.setGravity(17);
            root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            container.addView(root);
         } else if (!show) {
            container.removeAllViews();
         }
      }
   }

   public ChoosePublicationsObserver(HomeController fragment) {
      this.fragment = fragment;
   }
}
