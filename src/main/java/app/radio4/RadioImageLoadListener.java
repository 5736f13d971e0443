/*
 * Reacts to the outcome of an image load. On success it leaves the display to Glide. On failure it
 * shows the controller's toolbarTitle text and hides toolbarMasthead, so the title takes the
 * image's place. In both cases it returns false, so Glide's normal target handling still runs.
 */
package app.radio4;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.issues2.ArticleInfo;
import com.bumptech.glide.load.engine.GlideException;

public final class RadioImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final RadioViewController controller;

    public RadioImageLoadListener(RadioViewController radioViewController, ArticleInfo radioArticle) {
        this.controller = radioViewController;
    }

    @Override // RequestListener
    public boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        Drawable drawable2 = (Drawable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj2, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Returning false lets Glide hand the drawable to the target as usual.
        return false;
    }

    @Override // RequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        TextView textView = this.controller.toolbarTitle;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.controller.toolbarMasthead;
        // If there is no masthead view, the method stops here; the title has already been made
        // visible.
        if (imageView == null) return false;
        imageView.setVisibility(View.GONE);
        // Returning false lets Glide still run the target's own failure handling, such as showing
        // an error placeholder.
        return false;
    }
}
