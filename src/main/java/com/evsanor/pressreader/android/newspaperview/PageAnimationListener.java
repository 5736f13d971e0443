/*
 * Animation listener that keeps the view's pageAnimating flag true from an animation's start until
 * its end; repeats leave the flag unchanged.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Animation;

public class PageAnimationListener implements Animation.AnimationListener {
	public final BaseRenderView view;

	public PageAnimationListener(BaseRenderView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.pageAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.pageAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
