package app.article3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.NewspaperView;

import display.DensityUtils;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private final NewspaperView view;
	private int lastVisibleHeightDiff;
		
	public KeyboardLayoutListener(final NewspaperView view) {
		
		this.view = view;
		this.lastVisibleHeightDiff = 0;
	}

	@Override
	public void onGlobalLayout() {
		
		if (view.articleView == null) {
			return;
		}
		
		final Rect visibleRect = new Rect();		
		final View rootView = view.getWindow().getDecorView(); // this is the top layout
		rootView.getWindowVisibleDisplayFrame(visibleRect);
	    final int screenHeight = rootView.getRootView().getHeight();
	    
		// The height the window loses to system overlays such as the keyboard.
		final int visibleHeightDiff = screenHeight - (visibleRect.bottom - visibleRect.top);
		
		// this method is called often, react only when the difference changed
		if (visibleHeightDiff == lastVisibleHeightDiff) {
			return;
		}

		// the article view is only adjusted while it is shown
		if (view.articleView.getVisibility() != View.VISIBLE) {
			return;
		}
		
		// More than a third of the screen hidden is taken as the keyboard being shown.
		if (visibleHeightDiff > screenHeight/3){
			//keyboard visible.
			view.articleView.adjustForKeyboard();

		} else {		
			//keyboard hidden.
			int marginTop = DensityUtils.getTopMargin(view);

			view.articleView.setTop(marginTop);
		}

		// Stored only after a change is handled, so a change seen while the article is hidden is
		// handled again once it is shown.
		lastVisibleHeightDiff = visibleHeightDiff;
	}	
}
