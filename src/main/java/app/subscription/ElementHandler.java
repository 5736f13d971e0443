/*
 * Handles the start tag of each matching XML element during a SAX parse, in one of two ways that
 * the constructor chooses. In the first, it builds a SubscriptionItem from the tag's attributes
 * and appends it to a list the caller owns. In the second, it looks up a cached ResourceUrl by the
 * tag's name attribute, puts the result in a Holder, and resets that entry's version and entries.
 * The target and output fields are typed Object and cast back in start according to kind, so each
 * constructor fixes which pair of types start expects.
 */
package app.subscription;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

import app.access.Holder;
import app.net.ResourceUrl;

public final class ElementHandler implements StartElementListener {
    // 0: collects subscription items, 1: updates the version of a cached resource
    public final int kind;
    /**
     * Holds a Service when kind is 0 and a Holder<ResourceUrl> when kind is 1; start casts it back
     * by kind.
     */
    public final Object target;
    /**
     * Holds the List<SubscriptionItem> that receives parsed items when kind is 0, and the
     * Map<String, ResourceUrl> cache looked up by name when kind is 1.
     */
    public final Object output;

    public ElementHandler(Holder<ResourceUrl> target, Map<String, ResourceUrl> output) {
        this.kind = 1;
        this.target = target;
        this.output = output;
    }

    public ElementHandler(Service target, List<SubscriptionItem> output) {
        this.kind = 0;
        this.target = target;
        this.output = output;
    }

    /**
     * Runs once per matching start tag; a kind other than 0 or 1 does nothing, although the
     * constructors set only those two.
     */
    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0: {
                List<SubscriptionItem> out = (List<SubscriptionItem>) this.output;
                Service service = (Service) this.target;
                // Long.parseLong throws on a missing or non-numeric item-id, so no item is added
                // for that tag; the service name comes from the Service rather than from the XML.
                SubscriptionItem item = new SubscriptionItem(
                        Long.parseLong(attributes.getValue("item-id")),
                        service.getName(),
                        attributes.getValue("cid"),
                        attributes.getValue("title"),
                        attributes.getValue("country"),
                        attributes.getValue("language")
                );
                out.add(item);
                return;
            }
            case 1:
                Holder<ResourceUrl> holder = (Holder<ResourceUrl>) this.target;
                Map<String, ResourceUrl> cache = (Map<String, ResourceUrl>) this.output;
                String id = attributes.getValue("name");
                String version = attributes.getValue("version");
                ResourceUrl url = cache.get(id);
                // The holder gets the lookup result even when it is null, so the caller can tell
                // whether the name was in the cache.
                holder.value = url;
                if (url != null) {
                    ResourceUrl resource = url;
                    // A missing version attribute is stored as an empty string, so this branch
                    // never sets version to null.
                    if (version == null) {
                        version = "";
                    }
                    resource.version = version;
                    // Clears entries while holding that list's own monitor, so other code that
                    // synchronizes on the same list cannot run alongside the clear.
                    synchronized (resource.entries) {
                        resource.entries.clear();
                    }
                }
                return;
        }
    }
}
