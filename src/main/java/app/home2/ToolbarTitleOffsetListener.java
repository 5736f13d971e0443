/*
 * Animates the toolbar title as the app bar collapses. It shrinks the text size and, when the
 * controller is flagged isNoFeed, slides the title sideways by up to maxTranslation.
 */
package app.home2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
   public final HomeController holder;
   public final float maxTranslation;

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      float fraction = 0.0F;
      int totalScrollRange = layout.getTotalScrollRange();
      // fraction runs from 0 when fully expanded to 1 when fully collapsed; a zero scroll range
      // keeps it at 0 instead of dividing by zero. For example, offset -150 over a range of 300
      // gives 0.5.
      if (totalScrollRange != 0) {
         fraction = Math.abs((float)offset / (float)totalScrollRange);
      }

      TextView title = layout.findViewById(R.id.toolbar_title);
      Intrinsics.checkNotNullExpressionValue(title, "title");
      boolean visible;
      if (title.getVisibility() == View.VISIBLE) {
         visible = true;
      } else {
         visible = false;
      }

      if (visible) {
         // scales the title between the large and small sizes as the bar collapses
         HomeController controller = this.holder;
         // Unit 0 is TypedValue.COMPLEX_UNIT_PX. With a large size of 40, a small size of 20 and
         // fraction 0.5, the size is 20 * 0.5 + 20 = 30 px.
         title.setTextSize(0, (controller.titleLargeFontSize - controller.titleSmallFontSize) * (1.0F - fraction) + controller.titleSmallFontSize);
      }

      if (this.holder.isNoFeed) {
         title.setTranslationX(fraction * this.maxTranslation);
      }

   }

   public ToolbarTitleOffsetListener(HomeController holder, float maxTranslation) {
      this.holder = holder;
      this.maxTranslation = maxTranslation;
   }
}
