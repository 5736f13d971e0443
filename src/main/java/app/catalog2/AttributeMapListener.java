/*
 * Copies each element's attributes into a caller-supplied map keyed by local name.
 */
package app.catalog2;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class AttributeMapListener implements StartElementListener {
    public final HashMap attributes;

    public AttributeMapListener(HashMap attributes) {
        this.attributes = attributes;
    }

    @Override
    public void start(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            // Later elements overwrite values under the same name.
            this.attributes.put(atts.getLocalName(i), atts.getValue(i));
        }
    }
}
