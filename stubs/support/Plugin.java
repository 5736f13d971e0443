// Stands in for the support transition library's overlay interface (ViewOverlay / ViewGroupOverlay behind one type), which the served libraries keep package-private.
package support;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An overlay drawn above a view: drawables (and, for a group's overlay, views) are added and
 * removed while a transition runs.
 */
public interface Plugin {
    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);

    void removeView(View view);
}
