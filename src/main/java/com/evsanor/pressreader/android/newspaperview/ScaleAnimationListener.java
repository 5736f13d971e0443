/*
 * Animation listener that keeps the view's scaleAnimating flag true from an animation's start
 * until its end; repeats leave the flag unchanged.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Animation;

public class ScaleAnimationListener implements Animation.AnimationListener {
	public final BaseRenderView view;

	public ScaleAnimationListener(BaseRenderView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.scaleAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.scaleAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
