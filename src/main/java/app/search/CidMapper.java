/*
 * Maps a catalog Newspaper to its cid string as a one-argument function shared through INSTANCE; a
 * null newspaper or a null cid fails the Kotlin checks before anything is returned.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

public final class CidMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CidMapper INSTANCE = new CidMapper();

    public CidMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Newspaper newspaper = (Newspaper) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "it");
        String str = newspaper.cid;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "it.cid");
        return str;
    }
}
