/*
 * Turns an error from the publication lookup in DeepLinkResolver into a URI: the stack trace is
 * printed and the shared builder is built as it is, with the copied query and any path
 * OpenPublicationMapper set before failing.
 */
package app.deeplink;

import android.net.Uri;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ResolveErrorFallback<T, R> implements Function {

    public final Uri.Builder builder;

    public ResolveErrorFallback(Uri.Builder builder) {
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
