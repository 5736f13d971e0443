/*
 * Runs the get-config service request and returns the string settings it reports as an ordered map
 * from name to text. Two listeners share a Holder: the start listener stores each string element's
 * name attribute, and the end-text listener then files that element's text under the name.
 * Resource elements go to ElementHandler and ValueTextListener, which share a Holder of their own.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.access.Holder;
import app.account.ValueTextListener;
import app.net.ResourceUrl;
import app.subscription.ElementHandler;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class ConfigFetcher<V> implements Callable<Object> {
    public ConfigFetcher(Service service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {

        ServiceRequest serviceRequest = new ServiceRequest("get-config", false, false);
        Holder currentAttribute = new Holder<>();
        // LinkedHashMap keeps settings in document order; a repeated name keeps its first position
        // but takes the last text.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        MapEntryListener entryListener = new MapEntryListener(linkedHashMap, currentAttribute);
        serviceRequest.responseElement.getChild("string").setEndTextElementListener(entryListener);
        NameAttributeListener nameListener = new NameAttributeListener(currentAttribute);
        serviceRequest.responseElement.getChild("string").setStartElementListener(nameListener);
        // Each resource element names a configured resource (such as the book service) and its
        // url elements give its addresses, first one preferred.
        Holder currentResource = new Holder<>();
        serviceRequest.responseElement.getChild("resource").setStartElementListener(new ElementHandler(currentResource, ResourceUrl.urls));
        serviceRequest.responseElement.getChild("resource").getChild("url").setEndTextElementListener(new ValueTextListener(currentResource, 20));
        serviceRequest.execute(this.service);
        return linkedHashMap;
    }


    public final Service service;
}
