package app.issuelist;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.access.PublicationMetadata;
import app.article3.ReaderActivity;
import app.di.AppContainer;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import app.navigation3.ScreenNavigator;
import app.subscription.SubscriptionRepository;
import kotlin.jvm.functions.Function0;

/**
 * An issue-list cell whose tap fetches its issue and opens it; the flags say how the cell shows.
 */
public abstract class OpenItemAction extends IssueItem {
    public final boolean enablePressureActions;
    public final boolean hideTitleAndSubtitle;
    public final boolean disableAnimatedImages;

    public OpenItemAction(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height,
                          boolean enablePressureActions, boolean hideTitleAndSubtitle, boolean disableAnimatedImages,
                          NewspaperFilter.FilterMode mode) {
        super(newspaper, subscription, baseUrl, width, height, mode);
        this.enablePressureActions = enablePressureActions;
        this.hideTitleAndSubtitle = hideTitleAndSubtitle;
        this.disableAnimatedImages = disableAnimatedImages;
    }

    /**
     * With openInCatalog (a tap on the title bar, or a list that always opens in the catalogue)
     * the publication's own page opens, on the issue's date; otherwise the issue is fetched and
     * read.
     */
    @Override
    public void open(Context context, boolean openInCatalog) {
        PublicationMetadata metadata = getIssue();
        NewspaperInfo info = new NewspaperInfo();
        // Every kind of cell (a catalogue issue, a My Library item) names its title and date.
        info.cid = metadata.getCid();
        info.issueDate = metadata.getIssueDate();
        info.serviceName = metadata.getServiceName();
        info.enableSmart = metadata.getEnableSmart();
        if (openInCatalog) {
            AppContainer.getInstance().getNavigator().openIssueByDate(ScreenNavigator.getRouter(context), info.cid,
                    info.serviceName, info.issueDate);
            return;
        }
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        // Read means downloaded into My Library and kept for offline reading, then opened.
        options.allowDownload = true;
        options.allowOffline = true;
        MyLibraryNavigator.fetchAndOpen((ReaderActivity) context, options, null);
    }

    /**
     * Orders the owner's issue on the service, so it comes into the library; a failure is shown
     * with a retry, and onCancel runs when it is done or given up.
     */
    public static void downloadIssue(OpenItemAction owner, Context context, Service service, boolean retryable, Function0 onCancel) {
        PublicationMetadata metadata = owner.getIssue();
        String cid = metadata instanceof Newspaper ? ((Newspaper) metadata).cid : null;
        SubscriptionRepository.syncSubscriptions(cid, false, true, metadata.hasSupplements(), service,
                new ErrorDialogCallback(owner, onCancel, context, service, retryable));
    }
}
