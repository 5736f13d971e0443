/*
 * Turns an error from the catalog navigation lookup in DeepLinkResolver into a URI: the stack
 * trace is printed and the shared builder is built as it stands, with the publications path, the
 * copied query and any parameters CatalogItemUriMapper added first.
 */
package app.deeplink;

import android.net.Uri;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationErrorFallback<T, R> implements Function {

    public final Uri.Builder builder;

    public NavigationErrorFallback(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        return this.builder.build();
    }
}
