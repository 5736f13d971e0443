/*
 * Wraps fourteen unrelated completion steps as one task type that runs later. Each constructor
 * stores its argument as the final payload and fixes a distinct kind from 0 to 13, so run always
 * casts the payload back to the type that constructor took. The steps reset and redraw a render
 * view, open an issue, post a first-page event, and close progress dialogs and fragments. Others
 * clear stored drafts or search history, update view holders, build the smart-flow page JSON, and
 * load an avatar with Glide.
 */
package app.article3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowLoader;

import app.article.Issue2;
import app.article.ItemRef;
import app.articledetail.CreatePostFragment;
import app.articledetail.PaymentOptionsController;
import app.bookmarks.CollectionEditDialog;
import app.di.AppContainer;
import app.events.AppEventBus;
import app.feed.GiftViewHolder;
import app.feed.HolderActionConsumer;
import app.feed.NewspaperViewHolder;
import app.home.FlowBlockCallbacks;
import app.issue.IssueFragment;
import app.issue.IssueFragmentCallback;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import app.posts.PostDraftCache;
import app.avatar.AvatarUploadPresenter;
import app.results.ResultsAdapter;
import app.search.SearchHistoryStore;
import app.stateevents.PickFirstPageFromNewspaper;
import app.utils.ActivityUtils;
import app.base.BaseActivity;
import app.viewer.ViewerPresenter;
import app.widgets.ProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTask implements mk.a_2 {
    public final int kind;
    /**
     * Set only by the constructor together with kind. Its runtime type is the one the matching
     * case in run casts to.
     */
    public final Object payload;

    public MultiTask(PostDraftCache postDraftCache) {
        this.kind = 5;
        this.payload = postDraftCache;
    }

    public MultiTask(AvatarUploadPresenter avatarUploadPresenter) {
        this.kind = 12;
        this.payload = avatarUploadPresenter;
    }

    public MultiTask(CollectionEditDialog collectionEditDialog) {
        this.kind = 6;
        this.payload = collectionEditDialog;
    }

    public MultiTask(NewspaperView newspaperView) {
        this.kind = 0;
        this.payload = newspaperView;
    }

    public MultiTask(SmartFlowLoader smartFlowLoader) {
        this.kind = 9;
        this.payload = smartFlowLoader;
    }

    public MultiTask(PaymentOptionsController paymentOptionsController) {
        this.kind = 13;
        this.payload = paymentOptionsController;
    }

    public MultiTask(SearchHistoryStore searchHistoryStore) {
        this.kind = 10;
        this.payload = searchHistoryStore;
    }

    public MultiTask(ViewerPresenter viewerPresenter) {
        this.kind = 4;
        this.payload = viewerPresenter;
    }

    public MultiTask(String str) {
        this.kind = 2;
        this.payload = str;
    }

    public MultiTask(NewspaperViewHolder newspaperViewHolder) {
        this.kind = 7;
        this.payload = newspaperViewHolder;
    }

    public MultiTask(GiftViewHolder giftViewHolder) {
        this.kind = 8;
        this.payload = giftViewHolder;
    }

    public MultiTask(IssueOpener issueOpener) {
        this.kind = 3;
        this.payload = issueOpener;
    }

    public MultiTask(IssueFragment issueFragment) {
        this.kind = 1;
        this.payload = issueFragment;
    }

    public MultiTask(ResultsAdapter resultsAdapter) {
        this.kind = 11;
        this.payload = resultsAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.payload;
                BaseRenderView baseRenderView = newspaperView.renderView;
                // With no render view there is nothing to reset, so the task returns without
                // redrawing.
                if (baseRenderView != null) {
                    baseRenderView.getDisplayBox().reset();
                    newspaperView.renderView.postInvalidate();
                    return;
                }
                return;
            case 1:
                IssueFragment issueFragment = (IssueFragment) this.payload;
                // The root activity is cast to ReaderActivity, so this case requires the fragment
                // to sit inside one.
                ReaderActivity rootActivity = (ReaderActivity) ActivityUtils.getRootActivity(issueFragment.getActivity());
                IssueOpener.OpenOptions openOptions = new IssueOpener.OpenOptions(issueFragment.item.issue);
                // Both flags are set before the options go to MyLibraryNavigator.fetchAndOpen,
                // together with an IssueFragmentCallback built with kind 1.
                openOptions.allowDownload = true;
                openOptions.allowStream = true;
                MyLibraryNavigator.fetchAndOpen(rootActivity, openOptions, new IssueFragmentCallback(issueFragment, 1));
                return;
            case 2:
                String str6 = (String) this.payload;
                AppEventBus eventBus = AppEventBus.instance;
                // The stored string becomes the argument of a PickFirstPageFromNewspaper event,
                // which is handed to the shared bus's subject.
                PickFirstPageFromNewspaper event = new PickFirstPageFromNewspaper(str6);
                eventBus.subject.b(event);
                return;
            case 3:
                IssueOpener issueOpener = (IssueOpener) this.payload;
                issueOpener.open();
                return;
            case 4:
                ViewerPresenter viewerPresenter = (ViewerPresenter) this.payload;
                ((CreatePostFragment) viewerPresenter.view).dismissProgress();
                ((CreatePostFragment) viewerPresenter.view).finish();
                viewerPresenter.result.done = true;
                return;
            case 5:
                PostDraftCache postDraftCache = (PostDraftCache) this.payload;
                Objects.requireNonNull(postDraftCache);
                // The "post_draft_cache" file in app storage is deleted before the in-memory cache
                // is reset.
                AppContainer.getInstance().appContext.deleteFile("post_draft_cache");
                postDraftCache.reset();
                return;
            case 6:
                CollectionEditDialog collectionEditDialog = (CollectionEditDialog) this.payload;
                collectionEditDialog.dismissProgress();
                collectionEditDialog.dismiss();
                return;
            case 7:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) this.payload;
                // The holder's isFavorite value is copied into the publication model before
                // updateFavoriteState runs, so the redraw reads the updated model.
                newspaperViewHolder.publication.favorite = newspaperViewHolder.isFavorite;
                newspaperViewHolder.updateFavoriteState();
                return;
            case 8:
                GiftViewHolder giftViewHolder = (GiftViewHolder) this.payload;
                // The gift is marked opened before its issue download is built from the issue id.
                giftViewHolder.gift.opened = true;
                io.reactivex.disposables.CompositeDisposable disposables = giftViewHolder.disposables;
                jk.v_2 download = AppContainer.getInstance().getDownloads().fetch(giftViewHolder.gift.issue.id).q(kk.a_2.a());
                HolderActionConsumer onSuccess = new HolderActionConsumer(giftViewHolder, 4);
                io.reactivex.functions.Consumer onError = ok.a_2.e;
                qk.g_2 observer = new qk.g_2<>(onSuccess, onError);
                download.b(observer);
                // The same observer built from the success and error consumers is handed to the
                // download and added to the holder's CompositeDisposable, so disposing the
                // holder's disposables disposes it too.
                disposables.add(observer);
                // 8 is View.GONE, so the open button leaves the layout and the thumbnail title
                // switches to the open-issue string.
                giftViewHolder.openButton.setVisibility(8);
                giftViewHolder.thumbnailTitle.setText(R.string.menu_issue_open);
                giftViewHolder.dismissProgress();
                FlowBlockCallbacks flowBlockCallbacks = giftViewHolder.callbacks;
                // The opened callback fires only when both the callbacks and the gift's issue are
                // non-null.
                if (flowBlockCallbacks != null) {
                    NewspaperInfo newspaperInfo = giftViewHolder.gift.issue;
                    if (newspaperInfo != null) {
                        flowBlockCallbacks.onNewspaperOpened(newspaperInfo, true);
                    }
                    return;
                }
                return;
            case 9:
                SmartFlowLoader smartFlowLoader = (SmartFlowLoader) this.payload;
                SmartFlowLoader.LoadResult result = smartFlowLoader.result;
                // Each page becomes one object with PageNumber, PageName, w, h and SectionName.
                // For example, page 3 named A3 that is 800 wide and 1200 high gives PageNumber 3,
                // PageName "A3", w 800, h 1200.
                JSONArray jSONArray = new JSONArray();
                Issue2 issue2 = smartFlowLoader.issue;
                // With no issue the array stays empty, so pagesJson becomes "[]" and articles
                // becomes an empty list; loaded is set in both cases.
                if (issue2 != null) {
                    Iterator<ItemRef> it2 = issue2.getPages().iterator();
                    while (it2.hasNext()) {
                        ItemRef next = it2.next();
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("PageNumber", next.pageNumber);
                            jSONObject.put("PageName", next.pageName);
                            jSONObject.put("w", next.size.width);
                            jSONObject.put("h", next.size.height);
                            jSONObject.put("SectionName", next.sectionName);
                            jSONArray.put(jSONObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.pagesJson = jSONArray.toString();
                SmartFlowLoader.LoadResult result2 = smartFlowLoader.result;
                Issue2 issue22 = smartFlowLoader.issue;
                result2.articles = issue22 != null ? smartFlowLoader.mapArticles(issue22.getArticles()) : new ArrayList<>();
                // loaded is set last, after both pagesJson and articles have been filled.
                smartFlowLoader.result.loaded = true;
                return;
            case 10:
                SearchHistoryStore searchHistoryStore = (SearchHistoryStore) this.payload;
                Objects.requireNonNull(searchHistoryStore);
                try {
                    // A null where clause makes SQLiteDatabase.delete remove every row of
                    // full_text_search_history. Failures are printed, not thrown.
                    searchHistoryStore.db.delete("full_text_search_history", null, null);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 11:
                ResultsAdapter resultsAdapter = (ResultsAdapter) this.payload;
                // loading is cleared before notifyDataSetChanged, so the rebind sees the new
                // value.
                resultsAdapter.loading = false;
                resultsAdapter.notifyDataSetChanged();
                ResultsAdapter.Listener listener = resultsAdapter.listener;
                if (listener != null) {
                    // When a listener is set it is cast to ProgressListener, and its progress view
                    // is set to GONE.
                    ProgressListener progressListener = (ProgressListener) listener;
                    progressListener.progressView.setVisibility(8);
                    return;
                }
                return;
            case 12:
                AvatarUploadPresenter avatarUploadPresenter = (AvatarUploadPresenter) this.payload;
                // Loads the avatar into the avatar view with a circle crop, and the
                // popup_out_scale animation is applied as a view-animation transition.
                RequestBuilder<Drawable> requestBuilder = Glide.with(avatarUploadPresenter.view.getAvatarView()).load(avatarUploadPresenter.avatar)
                        .apply(new com.bumptech.glide.request.RequestOptions().circleCrop());
                TransitionOptions transitionOptions = new GenericTransitionOptions<>();
                transitionOptions.transition(new com.bumptech.glide.request.transition.ViewAnimationFactory<>(R.anim.popup_out_scale));
                requestBuilder.transition(transitionOptions).into(avatarUploadPresenter.view.getAvatarView());
                return;
            default:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.payload;
                // Passing null clears the controller's dialog.
                paymentOptionsController.setDialog(null);
                return;
        }
    }
}
