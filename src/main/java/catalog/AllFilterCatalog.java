/*
 * Catalog issue item fixed to FilterMode.All whose open action does nothing. The constructor hands
 * its arguments to IssueItem first and only afterwards checks newspaper and baseUrl for null, so
 * the superclass receives them unchecked.
 */
package catalog;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.access.PublicationMetadata;
import app.issuelist.IssueItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AllFilterCatalog extends IssueItem {
    public AllFilterCatalog(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable disposables, String baseUrl, int width, int height) {
        super(newspaper, disposables, baseUrl, width, height, NewspaperFilter.FilterMode.All);
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    /**
     * Opening this item has no effect in either smart-flow or normal mode.
     */
    @Override
    public void open(@NotNull Context context, boolean isSmartFlow) {

    }
}
