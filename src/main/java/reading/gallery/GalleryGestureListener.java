/*
 * Handles taps on one gallery page's image. A confirmed single tap flips the gallery-wide
 * detailsHidden flag and shows or hides this page's caption layout to match, while every callback
 * returns false, so no tap is reported as consumed.
 */
package reading.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

public class GalleryGestureListener implements GestureDetector.OnDoubleTapListener {

	public final ArticleGalleryAdapter adapter;
	public final View view;
	
	public GalleryGestureListener(ArticleGalleryAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		ArticleGallery gallery = adapter.gallery;
		// A single tap toggles the caption overlay
		gallery.detailsHidden = !gallery.detailsHidden; 
		// Only this page's view is updated; other pages already built keep their old visibility
		// until instantiateItem builds them again.
		view.findViewById(R.id.dataLayout).setVisibility(gallery.detailsHidden ? View.INVISIBLE : View.VISIBLE);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

}
