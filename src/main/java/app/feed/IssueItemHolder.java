/*
 * Binds a feed row showing an issue's page set, owner name and avatar. bind stores the service. If
 * the newspaper is in the local downloads catalog, bind fills the views at once through
 * bindPageSet. Otherwise it starts a remote issue-info request and passes this holder to its
 * success and error consumers, which bind later. Subscriptions from bind go into requests, and
 * recycle clears them along with the image loads, so a reused row stops getting results for its
 * previous item.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.IssueRequests;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.AvatarView;
import app.task.ServiceLocator;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;
import feed.items.RemoteItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import page.collections.PageSetChecker;
import app.article3.ErrorConsumer;
import app.rx.EventBus;
import app.image.AppGlideModule;
import app.pages.PageSetData;

import java.util.List;

public class IssueItemHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;
    /**
     * Holds the subscriptions made by bind; they are cleared only in recycle.
     */
    public CompositeDisposable requests = new CompositeDisposable();

    public TextView ownerView;
    public PageSetView pageSetView;
    public AvatarView avatarView;
    /**
     * Set on each bind, and read later by ArticleOpenClickListener when the context menu is
     * tapped.
     */
    public Service service;
    public View contextMenuView;

    public IssueItemHolder(View view) {
        super(view);
        ownerView = (TextView) view.findViewById(R.id.owner);
        pageSetView = (PageSetView) view.findViewById(R.id.pages_frame);
        avatarView = (AvatarView) view.findViewById(R.id.avatar);
        contextMenuView = view.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void recycle() {
        AppGlideModule.clearView(pageSetView.getContext(), pageSetView.singleImageView);
        AppGlideModule.clearView(itemView.getContext(), avatarView);
        // clear disposes the subscriptions but keeps the container usable, so the next bind can
        // add to it.
        requests.clear();
    }

    @Override
    public void bind(Service service, FeedItem item, FlowBlockCallbacks presenter,
                     ImageContext imageContext, PageFitSelector callback,
                     SmartFlow.SmartFlowMode mode) {
        // The item must be a RemoteItem; any other FeedItem type throws ClassCastException.
        RemoteItem remoteItem = (RemoteItem) item;
        this.service = service;
        PageSetData pageSet = remoteItem.cover;
        Newspaper np = ServiceLocator.getInstance().getDownloads().getNewspaper(pageSet.newspaperId);
        if (np != null) {
            bindPageSet(pageSet, np.available, presenter, callback);
        } else {
            // Not in the local catalog: resolve the issue remotely first
            Consumer success = new RightToLeftConsumer(this, pageSet, presenter, callback);
            Consumer<Throwable> error = new LoadErrorConsumer(this, pageSet, presenter, callback);
            // The request is keyed by the page set id. The chain is given IssueFetchFunction, the
            // main-thread scheduler and the two consumers.
            Disposable disposable = IssueRequests.getIssueInfo(service, pageSet.id)
                    .p(new IssueFetchFunction(this, service))
                    .q(AndroidSchedulers.mainThread())
                    .x(success, error);
            requests.add(disposable);
        }
        // This subscription is added on both branches, so each bind adds one PageSetChecker
        // listener that lasts until recycle clears it.
        Disposable disposable = EventBus
                .EventBusInstance.listen(PageSetChecker.class)
                .i(AndroidSchedulers.mainThread())
                .l(ErrorConsumer.handleRetryError);
        requests.add(disposable);
    }


    /**
     * Called directly from bind, or later by LoadErrorConsumer. It also replaces the context-menu
     * listener so that taps use this page set.
     */
    public final void bindPageSet(PageSetData pageSet, boolean available, FlowBlockCallbacks presenter, PageFitSelector callback) {
        ownerView.setText(pageSet.ownerName);
        pageSetView.showPages((List) pageSet.pages, pageSet.pageOptions, available, true, presenter, callback);
        avatarView.setAvatar(pageSet.ownerName, pageSet.ownerImage);
        contextMenuView.setOnClickListener(new ArticleOpenClickListener(this, presenter, pageSet));
    }
}
