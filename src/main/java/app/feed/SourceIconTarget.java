/*
 * Glide target that receives a source icon bitmap and sets it as the left compound drawable of the
 * TextView given to setTextWithIcon, with 8 dp between icon and text. The text is cleared when the
 * feed_source_max_icon_width dimension is zero or the bitmap is wider than it.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import display.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SourceIconTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final TextView textView;
    public final Context context;

    public SourceIconTarget(TextView textView2, Context context2) {
        super();
        this.textView = textView2;
        this.context = context2;
    }

    @Override
    public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        TextView textView2 = this.textView;
        Context context2 = this.context;
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Resources resources = context2.getResources();
        // Intrinsic bounds show the bitmap at its own size for these resources, and the top, right
        // and bottom drawable slots are emptied.
        textView2.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(resources, bitmap), null, null, null);
        this.textView.setCompoundDrawablePadding(DensityUtils.dpToPxInt(8));
        Context context3 = this.context;
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        int dimensionPixelOffset = context3.getResources().getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
        // Wide icons already show the name, so the text is cleared
        if (dimensionPixelOffset == 0 || bitmap.getWidth() > dimensionPixelOffset) {
            this.textView.setText("");
        }
    }
}
