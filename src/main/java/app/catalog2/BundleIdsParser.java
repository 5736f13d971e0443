/*
 * Collects the comma-separated ids from each bundle group's bundleIds attribute into a shared
 * list, so "12,15" adds "12" and "15"; a missing attribute adds nothing.
 */
package app.catalog2;

import android.sax.StartElementListener;

import text.StringExtensions;

import java.util.List;

import org.xml.sax.Attributes;

public final class BundleIdsParser implements StartElementListener {
    public final List<String> ids;

    @Override
    public final void start(Attributes attributes) {
        String value = attributes.getValue("bundleIds");
        if (value != null) {
            this.ids.addAll(StringExtensions.split(value, new String[]{","}, false, 0, 6));
        }
    }

    public BundleIdsParser(List<String> list) {
        this.ids = list;
    }
}
