/*
 * Animates a rounded window through a darkened overlay. The animator calls evaluate with each
 * fraction, and evaluate interpolates between two RectF bounds. It then redraws fogBitmap as
 * translucent black with that rounded rectangle cut out, invalidates pageFogView and returns the
 * bounds as the animated value. The one bitmap is overwritten every frame, so it must be mutable
 * for the Canvas.
 */
package pagepreview;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class PageFogEvaluator implements TypeEvaluator {
   public final ImageView pageFogView;
   public final Bitmap fogBitmap;

   public PageFogEvaluator(ImageView pagePreviewFog, Bitmap fogBitmap) {
      Intrinsics.checkNotNullParameter(pagePreviewFog, "pagePreviewFog");
      this.pageFogView = pagePreviewFog;
      this.fogBitmap = fogBitmap;
   }

   @Override
   public Object evaluate(float fraction, Object startObject, Object endObject) {
      RectF startValue = (RectF)startObject;
      RectF endValue = (RectF)endObject;
      Intrinsics.checkNotNullParameter(startValue, "startValue");
      Intrinsics.checkNotNullParameter(endValue, "endValue");
      float left = startValue.left;
      // Each edge moves by the distance times fraction, cut toward zero to a whole number: left 0
      // to 10 at fraction 0.55 gives 5.5, cut to 5.
      left += (int)((endValue.left - left) * fraction);
      float top = startValue.top;
      top += (int)((endValue.top - top) * fraction);
      float right = startValue.right;
      right += (int)((endValue.right - right) * fraction);
      float bottom = startValue.bottom;
      RectF bounds = new RectF(left, top, right, bottom + (int)((endValue.bottom - bottom) * fraction));
      Path path = new Path();
      path.addRoundRect(bounds, 4.0F, 4.0F, Path.Direction.CW);
      Canvas canvas = new Canvas(this.fogBitmap);
      // Clearing first drops the previous frame's cut-out before the new one is drawn.
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      // Darken everything except the rounded window
      if (Build.VERSION.SDK_INT >= 26) {
         canvas.clipOutPath(path);
      } else {
         canvas.clipPath(path, Region.Op.XOR);
      }

      canvas.drawARGB(136, 0, 0, 0);
      this.pageFogView.invalidate();
      return bounds;
   }
}
