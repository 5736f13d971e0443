/*
 * Packs four different Rx success callbacks into one Consumer. Each constructor stores four
 * untyped references plus a kind code, and accept casts them back to the types that constructor
 * took. Kinds 0 and 1 treat the emitted value as share text: they open the chooser through
 * ArticleActions.shareArticle and record the share. Kind 2 receives a NullableValue holding a
 * Newspaper and configures an IssueOpener. Kind 3 tears down a post attempt after a network
 * failure. Only kind decides which casts run, so each slot must keep the type its constructor
 * assigned.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article.Article;
import app.article.Issue;
import app.article3.ReaderActivity;
import app.access.NullableValue;
import app.di.AppContainer;
import app.issues3.IssueOpener;
import app.issues3.OpenNewspaperCallback;
import analytics2.AnalyticsEvents;
import app.articledetail.CreatePostFragment;

import streams.StreamUtils;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.Objects;
import java.util.Set;

public final class ActionCallback implements Consumer {
    /**
     * Selects the branch in accept: 0 comes from the Set constructor, 1 from the String
     * constructor, 2 from the NewspaperInfo constructor, and 3 reaches the default branch.
     */
    public final int kind;
    /**
     * The four slots hold the constructor arguments in order, and their meaning depends on kind.
     * For example, owner is an Activity for kinds 0 and 1 but a NewspaperInfo for kind 2.
     */
    public final Object owner;
    public final Object article;
    public final Object issue;
    public final Object extra;

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0: {
                Activity act = (Activity) this.owner;
                Article art = (Article) this.article;
                Issue iss = (Issue) this.issue;
                // For kind 0 the emitted value itself is the text passed to shareArticle.
                String action = (String) arg;
                ArticleActions.shareArticle(act, art, iss, action);
                // Tracks the share the same way as ArticleActions.recordView. An article is
                // tracked by slug; otherwise an issue is tracked by the downloaded newspaper's
                // share id, or by its getYear value when no newspaper is found. With both null,
                // nothing is tracked.
                if (art != null) {
                    ArticleActions.recordView(art, iss);
                } else if (iss != null) {
                    Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(iss.getYear());
                    if (newspaper != null) {
                        AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Issue, newspaper.getShareId());
                    } else {
                        AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Issue, iss.getYear());
                    }
                }
                return;
            }
            case 1: {
                Activity act = (Activity) this.owner;
                Article art = (Article) this.article;
                Issue iss = (Issue) this.issue;
                String prefix = (String) this.extra;
                String result = (String) arg;
                // The stored prefix goes in front of the emitted value, e.g. prefix "Read: " and
                // result "x" give "Read: x". recordView below handles a null article itself.
                String msg = prefix + "" + result;
                ArticleActions.shareArticle(act, art, iss, msg);
                ArticleActions.recordView(art, iss);
                return;
            }
            case 2: {
                NewspaperInfo info = (NewspaperInfo) this.owner;
                ReaderActivity reader = (ReaderActivity) this.article;
                IssueOpener.OpenOptions options = (IssueOpener.OpenOptions) this.issue;
                Runnable fallback = (Runnable) this.extra;
                NullableValue nullable = (NullableValue) arg;
                Newspaper newspaper = (Newspaper) nullable.value;
                // An empty NullableValue means no newspaper. Then nothing opens, and the fallback
                // is not run from here.
                if (newspaper != null) {
                    // Fills the date only when the caller left it null. It writes into the shared
                    // NewspaperInfo, so that object keeps the newspaper's latest date afterwards.
                    if (info.issueDate == null) {
                        info.issueDate = newspaper.latestDate;
                    }
                    IssueOpener opener = AppContainer.getInstance().createPresenter(reader);
                    opener.issueKey = newspaper.cid;
                    // Copies each OpenOptions field onto the opener in the pairing written here.
                    // open() must come after all of these assignments so it sees the final
                    // settings.
                    opener.newspaper = options.newspaper;
                    opener.isTrial = options.allowDownload;
                    opener.isCached = options.allowStream;
                    opener.allowPreview = options.showProgress;
                    opener.isOffline = options.allowOffline;
                    opener.isSubscriber = options.allowShare;
                    opener.isPrefetch = options.hasPurchase;
                    opener.isAutoRefresh = options.allowCache;
                    opener.issueDate = info.issueDate;
                    opener.service = AppContainer.getInstance().getSessionStore().getService(info.serviceName);
                    // The fallback Runnable is not invoked directly; it is handed to
                    // OpenNewspaperCallback together with the same newspaper, options, reader and
                    // info.
                    opener.fallbackListener = new OpenNewspaperCallback(newspaper, options, reader, info, fallback);
                    opener.open();
                }
                return;
            }
            default: {
                CreatePostFragment frag = (CreatePostFragment) this.owner;
                InputStream stream = (InputStream) this.article;
                View progressView = (View) this.issue;
                Context ctx = (Context) this.extra;
                // Throws NullPointerException for a missing fragment before the stream or the view
                // are touched.
                Objects.requireNonNull(frag);
                // Closes the stream without throwing, then removes the progress view from the
                // fragment's container and shows a network error toast. Duration 0 is
                // Toast.LENGTH_SHORT.
                StreamUtils.closeQuietly(stream);
                frag.container.removeView(progressView);
                Toast.makeText(ctx, R.string.error_network_error, 0).show();
                return;
            }
        }
    }

    /**
     * Kind 1: extra is the prefix put before the emitted text.
     */
    public ActionCallback(Activity owner, Article article, Issue issue, String extra) {
        this.kind = 1;
        this.owner = owner;
        this.article = article;
        this.issue = issue;
        this.extra = extra;
    }

    /**
     * Kind 0, as built by ArticleActions.openArticle to share the URL that createBookmark emits.
     */
    public ActionCallback(Activity owner, Article article, Issue issue, Set extra) {
        this.kind = 0;
        this.owner = owner;
        this.article = article;
        this.issue = issue;
        this.extra = extra;
    }

    /**
     * Kind 2: the parameter names follow the slots, so article is the ReaderActivity and issue is
     * the OpenOptions.
     */
    public ActionCallback(NewspaperInfo owner, ReaderActivity article, IssueOpener.OpenOptions issue, Runnable extra) {
        this.kind = 2;
        this.owner = owner;
        this.article = article;
        this.issue = issue;
        this.extra = extra;
    }

    /**
     * Kind 3, handled by the default branch of accept.
     */
    public ActionCallback(CreatePostFragment owner, InputStream article, View issue, Context extra) {
        this.kind = 3;
        this.owner = owner;
        this.article = article;
        this.issue = issue;
        this.extra = extra;
    }
}
