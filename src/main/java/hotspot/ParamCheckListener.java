/*
 * SAX end-text callback that discards the element's text; its one effect is a NullPointerException
 * when the stored Label is null.
 */
package hotspot;

import android.sax.EndTextElementListener;

import app.sponsor.Label;

import java.util.Objects;

public class ParamCheckListener implements EndTextElementListener {
    public final Label info;

    public ParamCheckListener(HotspotManager hotspotManager, Label label) {
        this.info = label;
    }

    @Override
    public void end(String body) {
        Objects.requireNonNull(info);
    }
}
