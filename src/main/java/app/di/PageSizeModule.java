/*
 * Sizes pages to the screen minus the status bar: a 1080×1920 screen with a 63-pixel bar gives a
 * 1080×1857 selector.
 */
package app.di;

import android.content.Context;
import android.graphics.Point;

import app.reading.widgets.PageFitSelector;
import app.task.ServiceLocator;
import display.DensityUtils;

public class PageSizeModule {
    public final PageFitSelector createPageSize(Context context) {
        Point point = DensityUtils.getScreenSize(ServiceLocator.getInstance().context);
        int height = point.y -= DensityUtils.getStatusBarHeight(context);
        return new PageFitSelector(context, point.x, height);
    }
}
