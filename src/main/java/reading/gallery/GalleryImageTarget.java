/*
 * Receives the image Glide loaded for one gallery page, hides that page's progress bar, shows the
 * drawable and resets zoom to 1, so each new image starts unzoomed.
 */
package reading.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.evsanor.pressreader.android.view.TouchImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GalleryImageTarget extends SimpleTarget {
	
	public final ProgressBar progressBar;
	public final TouchImageView imageView;
	
	public GalleryImageTarget(ArticleGalleryAdapter adapter, ProgressBar progressBar, TouchImageView imageView) {
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		// The cast relies on the request decoding to a Drawable; any other resource type would
		// throw ClassCastException.
		Drawable img = (Drawable) resource;
		progressBar.setVisibility(View.GONE);
		imageView.setImageDrawable(img);
		imageView.setZoom(1);
	}
}
