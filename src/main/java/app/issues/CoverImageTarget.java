/*
 * Receives the loaded cover and publishes it through the owning loader's view model, so observers
 * of coverBitmapLiveData get the bitmap.
 */
package app.issues;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CoverImageTarget extends SimpleTarget {
    public final CoverImageLoader owner;

    @Override
    public void onResourceReady(Object o, Transition transition) {
        Bitmap resource = (Bitmap) o;
        this.owner.viewModel.coverBitmapLiveData.setValue(resource);
    }

    public CoverImageTarget(CoverImageLoader owner) {
        super();
        this.owner = owner;
    }
}
