/*
 * SAX end-text callback that copies the element's text into the text field of the Label it was
 * given.
 */
package hotspot;

import android.sax.EndTextElementListener;

import app.sponsor.Label;

public class MirovikTextListener implements EndTextElementListener {
    public final Label info;

    public MirovikTextListener(HotspotManager hotspotManager, Label label) {
        this.info = label;
    }

    @Override
    public void end(String body) {
        info.text = body;
    }
}
