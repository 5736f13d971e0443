/*
 * A Glide target of fixed width and height that passes each decoded bitmap to a callback.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget extends CustomTarget {
    public final Function1 action;

    public ImageTarget(Function1 bitmapCallback, int imageSize, int width, int height) {
        // Glide requests the image at these dimensions.
        super(width, height);
        this.action = bitmapCallback;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The resource must be a non-null Bitmap; the cast and then this check fail otherwise.
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        this.action.invoke(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
