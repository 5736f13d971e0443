/*
 * Runs one get-titles-view request against the loader's service, marked to ignore the cache, and
 * returns the parsed response the request holds after execute.
 */
package app.catalog.filters;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.concurrent.Callable;

public final class CatalogTitlesRequest<V> implements Callable {

    public final CustomCatalogXmlLoader loader;

    @Override
    public Object call() throws Exception {

        ServiceRequest request = new ServiceRequest("get-titles-view", false, true);
        // Extra XML parameter sent with the request to bypass the cache.
        request.extraParams = "<ignore-cache>true</ignore-cache>";
        request
                .execute(loader.getService());
        return request.parsedResponse;
    }

    public CatalogTitlesRequest(CustomCatalogXmlLoader loader) {
        this.loader = loader;
    }

}
