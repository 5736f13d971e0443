/*
 * Maps a hub newspaper item to its newspaper's cid; it is the selector used when joining cids for
 * the combined latest-issues request.
 */
package app.hub;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class NewspaperCidSelector extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final NewspaperCidSelector INSTANCE = new NewspaperCidSelector();

    @Override
    public Object invoke(Object obj) {
        HubItem.Newspaper newspaper = (HubItem.Newspaper) obj;
        Intrinsics.checkNotNullParameter(newspaper, "it");
        String str = newspaper.getNewspaper().cid;
        // A null cid fails here rather than producing "null" inside the joined key.
        Intrinsics.checkNotNullExpressionValue(str, "it.newspaper.cid");
        return str;
    }

    public NewspaperCidSelector() {
        super(1);
    }
}
