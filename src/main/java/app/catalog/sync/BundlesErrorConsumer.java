/*
 * Rx error callback for one bundles request: it turns the Throwable into an error Resource via
 * AppUtilsKt.errorResult and the loader's context. The result goes into loader.bundles only when
 * the Resource held at construction still equals the subject's value, so a failure from an older
 * request changes nothing.
 */
package app.catalog.sync;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.access.Resource;

import java.util.List;
import java.util.Objects;

import app.content.AppUtilsKt;

public final class BundlesErrorConsumer<T> implements io.reactivex.functions.Consumer {

    public final Resource resource;

    public final BundleCatalogLoader loader;

    public BundlesErrorConsumer(BundleCatalogLoader bundleCatalogLoader, Resource resource) {
        this.loader = bundleCatalogLoader;
        this.resource = resource;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        // Only applies while the pending request is still the current one
        if (Objects.equals(this.resource, this.loader.bundles.r())) {
            gl.a_2<Resource<List<Bundle>>> subject = this.loader.bundles;
            subject.b(AppUtilsKt.errorResult(error, this.loader.context));
        }
    }
}
