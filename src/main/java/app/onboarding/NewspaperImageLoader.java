/*
 * Loads a newspaper cover sized to a view's laid-out width and delivers it only while the view
 * still shows the same newspaper. loadThumbnail tags the view with the info's hash code and waits
 * for the next pre-draw pass. loadImage then builds a cover request, re-tags the view and hands
 * the request to requestHandler. It wraps the completion in a TagCheckedCallback, which drops
 * results for a view that has since been rebound. Nothing is requested while requestHandler is
 * null.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.imageloader.CoverRequestFactory;
import app.imageloader.ImageLoaderManager;
import app.imageloader.SizeRounder;

public final class NewspaperImageLoader {
    /**
     * Performs the actual fetch. While it is null, loadImage returns without requesting anything,
     * so the completion never runs.
     */
    public ImageRequestHandler requestHandler = null;

    public NewspaperImageLoader() {}

    public final void loadThumbnail(final View view , final NewspaperInfo info, final Function1<? super Bitmap, Unit> completion) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The hash works as a binding token: if the view is reused for another item before it
        // draws, its tag changes and this load is skipped.
        final int hash = info.hashCode();
        view.setTag(Integer.valueOf(hash));
        // Wait for the first layout so the view width is known.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed before anything else, so it fires only once for each
                // call.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (Intrinsics.areEqual(view.getTag(), Integer.valueOf(hash))) {
                    loadImage(view, info, completion);
                }

                // Returning true lets the current draw pass continue.
                return true;
            }
        });
    }

    private void loadImage(View view,
                           NewspaperInfo newspaperInfo,
                           Function1<? super Bitmap, Unit> completion) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(newspaperInfo, "newspaperInfo");
        Intrinsics.checkNotNullParameter(completion, "completion");

        final CoverRequestFactory coverRequest = new CoverRequestFactory(newspaperInfo);
        // The width is read here, after layout, rather than when loadThumbnail was called;
        // SizeRounder rounds it before it becomes the request size.
        coverRequest.size = SizeRounder.nearestStepDp(view.getWidth());
        ImageLoaderManager.ResizeMode resizeMode = ImageLoaderManager.ResizeMode.None;

        final int hash = newspaperInfo.hashCode();
        view.setTag(Integer.valueOf(hash));

        if (requestHandler != null) {
            requestHandler.requestImage(coverRequest, new TagCheckedCallback(view, hash, completion));
        }
    }

    /**
     * Supplied by the owner to fetch a cover and report the bitmap through completion.
     */
    public interface ImageRequestHandler {

        void requestImage(CoverRequestFactory coverRequestFactory, Function1<? super Bitmap, Unit> completion);
    }
}
