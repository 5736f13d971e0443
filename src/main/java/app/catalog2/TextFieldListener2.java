/*
 * Copies an XML element's text into a StatusHolder when the element ends: kind 0 stores it as the
 * label, and any other kind sets enabled only when the text is 1.
 */
package app.catalog2;

import android.sax.EndTextElementListener;

public final class TextFieldListener2 implements EndTextElementListener {
    public final int kind;
    public final StatusHolder target;

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                target.label = body;
                break;
            default:
                target.enabled = "1".equals(body);
        }
    }

    public TextFieldListener2(StatusHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
