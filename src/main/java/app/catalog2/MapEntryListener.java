/*
 * End-text listener that stores each element's text in a map under the key that a start listener,
 * such as NameAttributeListener, last put in the shared Holder.
 */
package app.catalog2;

import android.sax.EndTextElementListener;

import app.access.Holder;

import java.util.Map;

public final class MapEntryListener implements EndTextElementListener {
    public final Map map;
    public final Holder currentAttribute;

    public MapEntryListener(Map map, Holder currentAttribute) {
        this.map = map;
        this.currentAttribute = currentAttribute;
    }

    @Override
    public final void end(String str) {
        Map map = this.map;
        Object obj = this.currentAttribute.value;
        // A repeated key replaces the earlier text.
        map.put(obj, str);
    }
}
