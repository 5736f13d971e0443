package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something drawn over a page (a comment bubble, a hotspot): tested against the visible area and
 * drawn at the page's offset and scale.
 */
public interface RenderItem {

	/**
	 * Whether the item crosses the visible area, given relative to the page's top-left corner at
	 * the page's scale.
	 */
	boolean isVisible(RectF visibleBounds, float scale);

	/**
	 * Draws the item with the page's top-left corner at (offsetX, offsetY) and returns the rect it
	 * took on the canvas, or null if it drew nothing.
	 */
	RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float animationFraction, boolean selected, float frameValue);
}
