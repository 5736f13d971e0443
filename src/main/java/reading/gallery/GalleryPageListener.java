/*
 * A page-change listener that keeps every empty callback of SimpleOnPageChangeListener unchanged.
 */
package reading.gallery;

import androidx.viewpager.widget.ViewPager;

public class GalleryPageListener extends ViewPager.SimpleOnPageChangeListener {
}
