/*
 * Watches a drawer's slide offset and sets alreadyOpened once the drawer passes 0.3 of its width
 * while moving open. The flag is cleared again only when the drawer fully closes, so the threshold
 * fires at most once per open.
 */
package app.article3;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.Objects;

import app.drawer.DrawerCallback;

public class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final DrawerCallback callback;
    /**
     * Starts at -1 so the first slide event always counts as moving open.
     */
    public float lastSlideOffset;
    public boolean alreadyOpened;

    public DrawerStateListener(final NewspaperView readerView, DrawerCallback callback) {
        this.callback = callback;
        lastSlideOffset = -1f;
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        alreadyOpened = false;
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
        // Example: offsets 0.1, 0.25, 0.35 set the flag at 0.35. Sliding back from 0.5 to 0.4 does
        // not, because the offset is falling.
        if (!alreadyOpened && slideOffset > 0.3 && slideOffset > lastSlideOffset) {
            // The callback is only checked for null here; a null callback throws on the first
            // crossing.
            Objects.requireNonNull(callback);
            alreadyOpened = true;
        }
        // Recorded on every event, so the next event can tell whether the drawer is opening or
        // closing.
        lastSlideOffset = slideOffset;
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(final int newState) {
    }
}
