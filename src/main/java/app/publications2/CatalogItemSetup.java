/*
 * A cover cell for a publication. When it is opened, it first runs CoverCell's own open behaviour
 * and then records a search-publication click in the app-wide analytics tracker.
 */
package app.publications2;

import android.content.Context;

import app.di.AppContainer;
import app.access.PublicationMetadata;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import publications.cells.CoverCell;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogItemSetup extends CoverCell {
    public CatalogItemSetup(
            IssueIdListener listener,
            Newspaper catalogEntry,
            PublicationMetadata metadata,
            io.reactivex.disposables.CompositeDisposable compositeDisposable,
            String parentTag,
            int issueIndex,
            int itemCount) {
        // Only the metadata, disposable container, tag, index and count reach CoverCell; the other
        // CoverCell arguments are fixed values.
        super(metadata, compositeDisposable, parentTag, issueIndex, itemCount, false, false, false, null, 480);
    }

    @Override
    public void open(Context context, boolean btnPressed) {
        super.open(context, btnPressed);
        // Tracking runs after super.open, so an exception thrown by the base open skips the
        // analytics event.
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.analyticsTracker.trackSearchPublicationClick(false);
    }
}
