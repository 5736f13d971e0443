/*
 * Makes a text view hand tapped links to a listener instead of opening them. On each finger lift
 * it maps the touch to a character offset and, when a URL span covers that offset, passes the
 * span's address to the listener and consumes the event. Other events, taps off a link, and
 * instances without a listener fall through to LinkMovementMethod.
 */
package app.links;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for text views that gives tapped links to a listener instead of opening them.
 */
public class LinkMovements extends LinkMovementMethod {

    /** Told the address of a tapped link. */
    public interface LinkClickListener {
        void onLinkClick(String url);
    }

    private LinkClickListener listener;

    public LinkMovements() {
    }

    public static MovementMethod create(LinkClickListener listener) {
        LinkMovements movements = new LinkMovements();
        movements.listener = listener;
        return movements;
    }

    public static MovementMethod createMovementMethod(LinkClickListener listener) {
        return create(listener);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Converts view coordinates to layout coordinates: a touch at x 120 with 16 px left
            // padding and no scroll gives x 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // When several spans cover the offset, only the first is reported.
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0) {
                    listener.onLinkClick(links[0].getURL());
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
