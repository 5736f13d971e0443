/*
 * Consumes the results of three asynchronous loads, with the constructor choosing which one. Kind
 * 0 turns a TrialPresenter's combined eligibility data into a dialog or navigation. Kind 1 copies
 * a fully loaded article into an ArticleDetailsView and rebinds it. Kind 2 can prepend a header
 * item for the base article to a similar-articles list. For the trial path, the incoming Quadruple
 * carries, in order, billing field data, the eligibility response, the subscription list and a
 * Boolean.
 */
package app.fensator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.account2.ErrorHandlerConsumer;
import analytics3.ArticleTrackingAction;
import app.article.Article;
import app.articles.SimilarArticlesFeed;
import app.di.AppContainer;
import app.dialogs.ProgressDialogListener;
import app.rx.EventBus;
import app.navigation3.ScreenNavigator;
import app.trial.TrialConfirmListener;
import app.util.Quadruple;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.RegistrationConstants;
import com.evsanor.pressreader.android.registration.Subscription;

import feed.items.ArticleItem;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import stateevents.TrialEligibilityHolder;

public final class ResultConsumer implements mk.e_2 {
    /**
     * 0 is the trial presenter, 1 the article view and 2 the similar-articles feed; any other kind
     * falls through the switch and does nothing.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this is signInAuth, for kind 1 whether images are bound regardless of the header,
     * and for kind 2 whether the article header item is inserted.
     */
    public final boolean flag;

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                TrialPresenter presenter = (TrialPresenter) target;
                boolean signInAuth = flag;
                Quadruple quadruple = (Quadruple) obj;
                Objects.requireNonNull(presenter);
                SparseArray data = (SparseArray) quadruple.first;
                TrialEligibilityResponse response = (TrialEligibilityResponse) quadruple.second;
                List subscriptions = (List) quadruple.third;
                Subscription subscription = null;
                Iterator iterator = subscriptions.iterator();
                Subscription subscription2;
                // First subscription that offers a trial
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // Reset on every pass, so running off the end leaves null rather than the last
                    // subscription examined.
                    subscription2 = null;
                    if (!hasNext) {
                        break;
                    }
                    Subscription next = (Subscription) iterator.next();
                    if (next.trialInfo != null) {
                        subscription2 = next;
                        break;
                    }
                }
                Subscription eligibleSubscription = subscription2;

                // There are three outcomes. Either no trial subscription exists or the response is
                // ineligible, which shows an eligibility error dialog; or signInAuth is true,
                // which opens the subscription flow directly; or a confirmation dialog is shown.
                // For example, subscriptions [A without trialInfo, B with trialInfo] and eligible
                // true pick B and take the second or third outcome.
                if (eligibleSubscription == null || !response.eligible) {
                    Boolean bool = (Boolean) quadruple.fourth;
                    Object obj2 = eligibleSubscription;
                    // With no trial subscription, the first featured one is offered instead; if
                    // none is featured, the Yes button receives null.
                    if (obj2 == null) {
                        Iterator it = subscriptions.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Subscription next2 = (Subscription) it.next();
                            if (next2.isFeatured) {
                                subscription = next2;
                                break;
                            }
                        }
                        obj2 = subscription;
                    }
                    Subscription eligibleSubscription2 = (Subscription) obj2;
                    Service currentService = AppContainer.getInstance().getServiceManager().getActiveService();
                    BillingInfoUiData from = RegistrationConstants.toBillingInfoUiData(data);
                    Objects.requireNonNull(presenter.tracker);
                    // When the fourth value is true, the dialog has only a start-exploring button
                    // (ButtonClickListener 0). When it is false, it offers Yes, which opens the
                    // subscription screen through ConfirmClickListener, and No
                    // (ButtonClickListener 1).
                    if (bool) {
                        Context themedContext = presenter.getThemedContext();
                        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(themedContext);
                        b.setTitle(R.string.trial_error_eligibility_title);
                        b.setMessage(R.string.trial_error_eligibility_unlimited);
                        b.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new ButtonClickListener(presenter, 0));
                        DismissListener dismissListener = new DismissListener(presenter, 0);
                        b.setOnDismissListener(dismissListener);
                        b.show();
                    } else {
                        Context themedContext2 = presenter.getThemedContext();
                        androidx.appcompat.app.AlertDialog.Builder b2 = new androidx.appcompat.app.AlertDialog.Builder(themedContext2);
                        b2.setTitle(R.string.trial_error_eligibility_title);
                        b2.setMessage(R.string.trial_error_eligibility);
                        b2.setPositiveButton(R.string.btn_yes, new ConfirmClickListener(presenter, eligibleSubscription2, from, currentService));
                        b2.setNegativeButton(R.string.btn_no, new ButtonClickListener(presenter, 1));
                        DismissListener dismissListener2 = new DismissListener(presenter, 1);
                        b2.setOnDismissListener(dismissListener2);
                        b2.show();
                    }
                    // Posted only on this error path, after whichever dialog was shown; the two
                    // success paths post nothing.
                    EventBus.EventBusInstance.bus.b(new TrialEligibilityHolder(response));
                } else if (signInAuth) {
                    ScreenNavigator navigator = presenter.navigator;
                    Router router = presenter.getRouter();
                    BillingInfoUiData billingInfo = RegistrationConstants.toBillingInfoUiData(data);
                    Service service = AppContainer.getInstance().getServiceManager().getActiveService();
                    Objects.requireNonNull(navigator);
                    // Billing data, the active service and the trial subscription travel to the
                    // subscription flow under fixed keys, with navigate_to_trial_dialog set to
                    // true.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("billing_info", billingInfo);
                    bundle.putParcelable("extra_service", service);
                    bundle.putParcelable("promo_subscription", eligibleSubscription);
                    bundle.putBoolean("navigate_to_trial_dialog", true);
                    navigator.openSubscriptionFlow(router, bundle, -1);
                } else {
                    TrialEligibilityResponse eligibility = (TrialEligibilityResponse) quadruple.second;
                    // The confirmation body is built by filling the subscription's values into the
                    // localized template string.
                    String body = eligibleSubscription.fillTemplate(presenter.activity.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody));
                    Context themedContext3 = presenter.getThemedContext();
                    androidx.appcompat.app.AlertDialog.Builder b3 = new androidx.appcompat.app.AlertDialog.Builder(themedContext3, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    b3.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
                    b3.setMessage(body);
                    b3.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new TrialConfirmListener(presenter, eligibleSubscription, eligibility));
                    b3.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new ButtonClickListener(presenter, 2));
                    // A cancel, for example by the back key, goes to ProgressDialogListener; this
                    // dialog sets no dismiss listener, unlike the error dialogs above.
                    ProgressDialogListener progressDialogListener = new ProgressDialogListener(presenter);
                    b3.setOnCancelListener(progressDialogListener);
                    b3.show();
                }
                return;
            }
            case 1: {
                ArticleDetailsView view = (ArticleDetailsView) target;
                boolean needsImages = flag;
                Article fullArticle = (Article) obj;

                // The loaded fields are copied into the view's existing article object rather than
                // replacing it, so anything else holding view.article sees the update.
                view.loading = false;
                view.article.zoomFactor = 0.0f;
                view.article.headline = fullArticle.headline;
                view.article.issueLayout = fullArticle.issueLayout;
                view.article.compactLayout = fullArticle.compactLayout;
                view.article.subhead = fullArticle.subhead;
                view.article.lead = fullArticle.lead;
                view.article.caption = fullArticle.caption;
                view.article.pullQuote = fullArticle.pullQuote;
                view.article.summary = fullArticle.summary;
                view.article.extraImages = fullArticle.extraImages;
                view.article.textLines = fullArticle.textLines;
                view.article.wrappedLines = fullArticle.wrappedLines;
                view.article.fromCache = fullArticle.fromCache;
                view.article.layoutDepth = fullArticle.layoutDepth;
                view.article.layoutHeight = fullArticle.layoutHeight;
                view.article.layoutWidth = fullArticle.layoutWidth;

                // Titles are overwritten only when the loaded value is non-empty, so an empty
                // title keeps the one already present.
                if (!TextUtils.isEmpty(fullArticle.shortTitle)) {
                    view.article.shortTitle = fullArticle.shortTitle;
                }
                if (!TextUtils.isEmpty(fullArticle.longTitle)) {
                    view.article.longTitle = fullArticle.longTitle;
                }
                view.article.kind = fullArticle.kind;
                // Binding starts only after every field has been copied, so each bind step sees
                // the complete article.
                view.setupImages(view.article, view.originalItem);
                view.bindMainImage(view.getImageMaxWidth());
                view.bindHeader();
                view.bindContent();
                if (view.voteBar != null) {
                    view.voteBar.updateView();
                }
                // Article images are bound unless the smart-flow header is shown; needsImages
                // forces binding even then.
                if (!view.shouldShowSmartFlowHeader() || needsImages) {
                    view.articleImages.bind(view.images, view.currentItem, view.imageContext, view.getImageMaxWidth());
                }
                AppContainer.getInstance().getContentLoader().getArticlesObservable(fullArticle).n(new ArticleTrackingAction(fullArticle, 1), ErrorHandlerConsumer.HANDLER_3, ok.a_2.c, ok.a_2.d);
                // The listener is notified after all binding is done, and the buttons are
                // refreshed last.
                view.listener.onArticleLoaded(view.article);
                view.updateButtons();
                return;
                }
            case 2: {
                SimilarArticlesFeed feed = (SimilarArticlesFeed) target;
                boolean isArticleJson = flag;
                List items = (List) obj;
                Objects.requireNonNull(feed);
                // With the flag set, the result of feed.article.copy() has its sub-articles and
                // sections cleared and its section count set to zero before being wrapped as an
                // ArticleItem with level 2 and type 101.
                if (isArticleJson) {
                    Article articleBase = feed.article.copy();
                    if (articleBase.subArticles != null) {
                        articleBase.subArticles.clear();
                    }
                    if (articleBase.sections != null) {
                        articleBase.sections.clear();
                    }
                    articleBase.sectionsCount = 0;
                    ArticleItem articleItem = new ArticleItem(articleBase);
                    articleItem.level = 2;
                    articleItem.type = 101;
                    // The received list is changed in place at index 0; with the flag false the
                    // list is left untouched.
                    items.add(0, articleItem);
                }
                return;
            }
        }
    }

    /**
     * Kind 1: applies a loaded article to the view; the boolean forces image binding.
     */
    public ResultConsumer(ArticleDetailsView target2, boolean isArticleJson) {
        kind = 1;
        target = target2;
        flag = isArticleJson;
    }

    public ResultConsumer(TrialPresenter presenter, boolean signInAuth) {
        kind = 0;
        target = presenter;
        flag = signInAuth;
    }

    public ResultConsumer(SimilarArticlesFeed target2, boolean isArticleJson) {
        kind = 2;
        target = target2;
        flag = isArticleJson;
    }
}
