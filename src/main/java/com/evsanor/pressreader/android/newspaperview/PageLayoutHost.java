/*
 * Interface the overlays use to query page layout: scale, zoom and scroll state, animation, the
 * overlay items, and mapping of coordinates to page, row and column.
 */
package com.evsanor.pressreader.android.newspaperview;

public interface PageLayoutHost {
	float getScale();

	void updateLayout();

	boolean isVisibleAt(float y);

	boolean isAnimating();

	OverlayItem[] getItems();

	int getCurrentPage();

	void clearSelection();

	float getMinScale();

	int getPageAt(float y);

	boolean hitTest(float x, float y);

	int getPageIndex();

	boolean isZoomed();

	float getScrollOffset(boolean horizontal);

	int getColumnAt(float x);

	void invalidateLayout();

	int getRowAt(float y);

	int getLastPage();

	boolean isScrolling();
}
