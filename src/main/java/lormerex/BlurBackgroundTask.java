/*
 * Runnable posted to the ad background ImageView that replaces the sharp screenshot background
 * with a blurred copy through a cross-fade. run blurs the bitmap with RenderScript's
 * ScriptIntrinsicBlur on whichever thread executes the task. It then wraps the result in a
 * drawable and fades from the original drawable to it.
 */
package lormerex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class BlurBackgroundTask implements Runnable {

    @NotNull
    public final ArticlesView articlesView;

    @NotNull
    public final BitmapDrawable drawable;

    @Nullable
    public final Bitmap bitmap;

    @NotNull
    public final ImageView adBackground;

    @Override
    public final void run() {
        // Slot 0 holds the sharp drawable already on screen and slot 1 the blurred one, matching
        // the order TransitionDrawable fades from and to.
        BitmapDrawable[] bitmapDrawableArr = new BitmapDrawable[2];
        BitmapDrawable[] bitmapDrawableArr2 = bitmapDrawableArr;
        BitmapDrawable drawable = this.drawable;
        bitmapDrawableArr2[0] = drawable;
        Resources resources = this.articlesView.getResources();

        Bitmap bitmap = this.bitmap;
        Bitmap it;
        // With no bitmap the blur is skipped and slot 1 gets a BitmapDrawable wrapping null, so
        // the fade ends on an empty image.
        if (bitmap != null) {
            Context context = this.articlesView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Intrinsics.checkNotNullParameter(bitmap, "$this$blur");
            Intrinsics.checkNotNullParameter(context, "context");
            Bitmap outputBitmap = Bitmap.createBitmap(bitmap);


            RenderScript rs = RenderScript.create(context);
            Intrinsics.checkNotNullExpressionValue(rs, "RenderScript.create(context)");

            // U8_4 means four unsigned bytes per pixel, which matches the ARGB_8888 screenshots
            // built by ShowInterstitialAction.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Intrinsics.checkNotNullExpressionValue(blurScript, "ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))");

            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            Intrinsics.checkNotNullExpressionValue(tmpIn, "Allocation.createFromBitmap(rs, this)");
            // srcIn keeps the first input allocation because tmpIn is reassigned inside the loop,
            // so that allocation can still be destroyed afterwards.
            Allocation srcIn = tmpIn;

            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            Intrinsics.checkNotNullExpressionValue(tmpOut, "Allocation.createFromBitmap(rs, outputBitmap)");

            float f = 0.0f;
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            float cf = 25.0f;
            // Each pass blurs the previous pass's output again
            while (f++ <= 10.0f) {
                // The post-increment compares before adding, so f is tested at 0 through 10 and
                // the loop makes 11 passes.
                blurScript.setRadius(cf);
                blurScript.setInput(tmpIn);
                blurScript.forEach(tmpOut);
                tmpOut.copyTo(outputBitmap);
                tmpIn = tmpOut;
            }
            // All RenderScript objects are released once the blurred pixels have been copied into
            // outputBitmap.
            srcIn.destroy();
            tmpOut.destroy();
            blurScript.destroy();
            rs.destroy();

            Intrinsics.checkNotNullExpressionValue(outputBitmap, "outputBitmap");
            it= outputBitmap;
        }else it = null;

        bitmapDrawableArr2[1] = new BitmapDrawable(resources, it);

        TransitionDrawable newDrawable2 = new TransitionDrawable(bitmapDrawableArr);
        // The transition runs over 500 milliseconds, from slot 0 to slot 1.
        newDrawable2.startTransition(500);
        ImageView adBackground = this.adBackground;
        Intrinsics.checkNotNullExpressionValue(adBackground, "adBackground");
        adBackground.setBackground(newDrawable2);
    }

    public BlurBackgroundTask(ArticlesView articlesView, BitmapDrawable drawable, Bitmap bitmap, ImageView adBackground) {
        this.articlesView = articlesView;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.adBackground = adBackground;
    }
}
