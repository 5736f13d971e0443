/*
 * Start-element listener that puts each element's name attribute into a shared Holder for
 * MapEntryListener to use as its key.
 */
package app.catalog2;

import android.sax.StartElementListener;

import app.access.Holder;

import org.xml.sax.Attributes;

public final class NameAttributeListener implements StartElementListener {
    public final Holder target;

    public NameAttributeListener(Holder target) {
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        // A missing name stores null, replacing the previous key.
        this.target.value = attributes.getValue("name");
    }
}
