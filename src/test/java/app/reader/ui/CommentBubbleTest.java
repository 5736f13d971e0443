package app.reader.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs the graphics classes, not the app's start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CommentBubbleTest {

    /**
     * OverlayItem.drawItems passes the canvas rect moved by the page's on-screen origin, so at a
     * zoom other than one the bubble is visible exactly when the rect it draws is on the canvas.
     */
    @Test
    public void visibilityFollowsTheZoomedPlaceOfTheBubble() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        RectF visible = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        // zoomed out: an article at x 1200-1400 of the page shows at x 600-700 of the canvas
        CommentBubble farRight = new CommentBubble(new RectF(1200, 100, 1400, 300), 3);
        RectF drawn = farRight.draw(canvas, 0, 0, 0.5f, 1f, false, 0f);
        assertTrue(RectF.intersects(visible, drawn));
        assertTrue(farRight.isVisible(visible, 0.5f));

        // zoomed in: an article at x 600-700 of the page shows at x 1200-1400, off the canvas
        CommentBubble offCanvas = new CommentBubble(new RectF(600, 600, 700, 700), 3);
        drawn = offCanvas.draw(canvas, 0, 0, 2f, 1f, false, 0f);
        assertFalse(RectF.intersects(visible, drawn));
        assertFalse(offCanvas.isVisible(visible, 2f));
    }
}
