package toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.reader.ui.ToolbarTheme;

/**
 * Over an article that opens with an image the toolbar starts see-through and becomes opaque as
 * the image scrolls away (fully opaque once scrolled by the toolbar's own height); without an image
 * it is always opaque. The extra views fade with the toolbar's background.
 */
public class ToolbarThemeBase extends ToolbarTheme {
    public final Toolbar toolbar;
    public final boolean hasImage;
    public final List<View> views;

    public ToolbarThemeBase(Toolbar toolbar, boolean hasImage, int scrollY, List<View> views) {
        this.toolbar = toolbar;
        this.hasImage = hasImage;
        this.views = views;
        onScroll(scrollY);
    }

    @Override
    public void onScroll(int scrollY) {
        float opacity = 1f;
        if (hasImage) {
            int height = toolbar.getHeight();
            opacity = height > 0 ? Math.min(1f, Math.max(0f, scrollY / (float) height)) : 0f;
        }
        Drawable background = toolbar.getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(opacity * 255));
        }
        for (View view : views) {
            view.setAlpha(opacity);
        }
    }
}
