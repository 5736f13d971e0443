/*
 * End-of-text callback that a Binder registers for each child element, storing the element's text
 * or its parsed bounds into the binder's current content.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class TextEndListener implements EndTextElementListener {

    public final int mode;
    public final RichText.Binder binder;

    public TextEndListener(RichText.Binder binder, int mode) {
        this.mode = mode;
        this.binder = binder;
    }

    // mode 0 handles the text element, any other mode the rect element
    @Override
    public final void end(String str) {
        switch (mode) {
            case 0:
                // Each text element replaces the text, so the last one to end wins.
                this.binder.content.text = str;
                return;
            default: {
                RichText.Binder binder = this.binder;
                // Rect text that does not parse yields null and is skipped, leaving items
                // unchanged.
                Bounds bounds = Bounds.parse(str);
                if (bounds != null) {
                    binder.content.items.add(bounds);
                }
                return;
            }
        }
    }
}
