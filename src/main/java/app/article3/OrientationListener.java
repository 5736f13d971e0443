/*
 * Responds to device orientation events by comparing the display's current rotation with the
 * reader's stored orientation. When they differ while the article view is visible, it stores the
 * new value and applies the change.
 */
package app.article3;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.pressreader.android.NewspaperView;

public class OrientationListener extends OrientationEventListener {

	private final NewspaperView view;

	public OrientationListener(final NewspaperView view,
							   final Context context,
							   final int rate) {
		super(context, rate);
		this.view = view;
	}

	@Override
	public void onOrientationChanged(final int angle) {
		final WindowManager wm = (WindowManager) view.getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		// The display rotation is used here, not the sensor angle passed in, so tilts that leave
		// the rotation unchanged do nothing.
		final int orientation = display.getOrientation();
		if ((view.articleView != null) && (view.articleView.getVisibility() == View.VISIBLE)) {
			if (orientation != view.initialOrientation) {
				// The new orientation is stored before the change is applied, so later events with
				// the same rotation are ignored.
				view.initialOrientation = orientation;
				NewspaperView.applyOrientationChange(view, true);
			}
			return;
		}
	}
}
