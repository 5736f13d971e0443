/*
 * SAX end-text callback that ignores the element text and only throws NullPointerException when
 * its Label is null.
 */
package hotspot;

import android.sax.EndTextElementListener;

import app.sponsor.Label;

import java.util.Objects;

public class NotNullListener implements EndTextElementListener {
    public final Label info;

    public NotNullListener(HotspotManager hotspotManager, Label label) {
        this.info = label;
    }

    @Override
    public void end(String body) {
        Objects.requireNonNull(info);
    }
}
