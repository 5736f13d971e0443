/*
 * Range animation that, on every transformation step after the superclass's own, clears the view's
 * scale, page, fling and scaling flags.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Transformation;

public class ResetFlagsAnimation extends BaseRenderView.RangeAnimation {
	public final BaseRenderView view;

	public ResetFlagsAnimation(BaseRenderView view, float start, float end) {
		// The enclosing view is needed here because RangeAnimation is an inner class of
		// BaseRenderView.
		view.super(start, end);
		this.view = view;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		view.scaleAnimating = false;
		view.pageAnimating = false;
		view.flinging = false;
		view.scaling = false;
	}
}
