/*
 * Routes a click to one action chosen when the listener is built. Each constructor pairs a target
 * object with a payload and records a kind number. onClick switches on that number, casts target
 * and payload back to the types that constructor took, and runs the matching action. The three
 * fields are final and set only in constructors, so an instance always repeats the same action on
 * the same objects. Actions range from forwarding to card views and adapter callbacks to toggling
 * account settings, following profiles, opening links and starting purchases.
 */
package app.click;

import subscriptions.PlanSelectionHandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.m_2;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.ShortNewsCard;
import com.appboy.models.cards.TextAnnouncementCard;
import com.appboy.ui.widget.BannerImageCardView;
import com.appboy.ui.widget.CaptionedImageCardView;
import com.appboy.ui.widget.ShortNewsCardView;
import com.appboy.ui.widget.TextAnnouncementCardView;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.search.HotSpotResultHolder;
import com.evsanor.pressreader.android.search.SearchResultItem;
import com.evsanor.pressreader.android.search.SearchResultsAdapter;

import app.home.FlowBlockCallbacks;

import app.article.Article;
import app.article.ImageInfo;
import app.article.RelatedLink;

import app.articledetail.PaymentOptionsController;

import app.di.AppContainer;

import app.account2.DialogClickListener;
import app.account2.DialogDismissListener;
import app.account2.AccountDetailsController;
import app.account2.AccountsController;

import java.util.List;
import java.util.Objects;

import app.feed.ChannelViewHolder;

import filters.CommonFilter;
import filters.CommonFilterAdapter;

import app.catalog2.SocialProfileApi;

import app.issues3.MyLibraryFilterAdapter;
import app.issues3.MyLibraryFilterItem;

import app.fensator.TrialPresenter;

import fenmeren.FinishRunnable;
import fenmeren.FenmeRenFragment;

import app.article3.SwitchConsumer;

import app.bundles.UserBundleProduct;

import app.bookmarks.ActionDispatcher;

import comments.CommentPreviewBinder;

import app.navigation3.ScreenNavigator;

import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView.NewspaperViewHolder;

// One click listener shared by many views; kind selects which target and payload it handles.
public final class ClickActionListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick; each constructor writes a fixed value, so it always agrees with
   * the runtime types of target and payload.
   */
  public final int kind;
  /**
   * The object acted on, stored as Object; onClick casts it to the type given by kind, so the
   * constructor's parameter type is the only type check.
   */
  public final Object target;
  /**
   * Data for the action, cast in onClick in the same way as target; some branches read only
   * target.
   */
  public final Object payload;

  /**
   * The casts cannot fail for instances built through these constructors, because each kind is
   * tied to one constructor signature.
   */
  @Override public final void onClick(View view) {
    switch (kind) {
      case 0:
        // Kinds 0 to 3 pass the card view, its card model and the clicked view to the view class's
        // own static handler.
        BannerImageCardView.b((BannerImageCardView) target, (BannerImageCard) payload, view);
        return;
      case 1:
        CaptionedImageCardView.b((CaptionedImageCardView) target, (CaptionedImageCard) payload, view);
        return;
      case 2:
        ShortNewsCardView.b((ShortNewsCardView) target, (ShortNewsCard) payload, view);
        return;
      case 3:
        TextAnnouncementCardView.b((TextAnnouncementCardView) target, (TextAnnouncementCard) payload, view);
        return;
      // A registered plan listener takes priority and closes its owner with RESULT_OK, handing
      // back the chosen subscription under the "selected_subscription" extra; with no listener the
      // view only updates its own selection.
      case 4: {
        SubscriptionPlansView plans = (SubscriptionPlansView) target;
        Subscription subscription = (Subscription) payload;

        SubscriptionPlansView.OnPlanSelectedListener listener = plans.listener;
        if (listener != null) {
          ((PlanSelectionHandler)listener).owner.finish(Activity.RESULT_OK, new Intent().putExtra("selected_subscription", subscription));
        } else {
          // Storing the id before the loop keeps the view's selected id in step with the
          // highlighted plan.
          String selectedId = subscription.id;
          plans.selectedId = selectedId;

          List<SubscriptionPlansView.PlanView> views = plans.planViews;
          if (views != null)
          {
            // Each plan is set selected exactly when its id equals the chosen id, so a previous
            // highlight is cleared in the same pass. With plans "a" and "b" and "b" clicked, "a"
            // gets false and "b" true.
            for (SubscriptionPlansView.PlanView v: views)
            {
              plans.setPlanSelected(v, v.subscription.id.equals(selectedId));
            }
          }
        }
        return;
      }
      case 5: {
        AccountDetailsController controller = (AccountDetailsController) target;
        SwitchCompat itemSwitch = (SwitchCompat) payload;
        Service service = controller.service;
        // Flips the service's opt-out flag; the switch is then set from the field read back, so it
        // shows checked when the service is not opted out. Starting from optedOut false, the call
        // passes true and the switch ends unchecked.
        service.setOptedOut(!service.optedOut);
        itemSwitch.setChecked(!controller.service.optedOut);

        // Clips are refreshed after every toggle, so content follows the new opt-out state without
        // waiting for the next scheduled refresh.
        AppContainer.getInstance().getClips().forceRefresh();
        return;
      }
      case 6: {
        AccountDetailsController controller = (AccountDetailsController) target;
        UserBundleProduct bundle = (UserBundleProduct) payload;
        // Asks for confirmation instead of acting at once; the cancellation itself runs only from
        // the positive button's DialogClickListener, which gets the controller and bundle.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(controller.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.bundle_product_cancel);
        builder.setPositiveButton(R.string.btn_yes, new DialogClickListener(controller, bundle));
        builder.setNegativeButton(R.string.btn_no, DialogDismissListener.DISMISS_0);
        builder.show();
        return;
      }
      case 7: {
        AccountsController controller = (AccountsController) target;
        Service service = (Service) payload;
        ((AccountsController.AccountsControllerHost)controller.getParentController()).setCurrentService(service);
        return;
      }
      case 8: {
        FenmeRenFragment tar = (FenmeRenFragment) target;
        View v = (View) payload;
        // The activity is resolved from the clicked view's context, not from the fragment, and
        // becomes the new presenter's context.
        final Activity activity = ScreenNavigator.findActivity(v.getContext());
        // An earlier presenter is disposed first so its subscriptions stop and only one presenter
        // at a time can call the finish callbacks.
        if (tar.presenter != null) {
          tar.presenter.disposables.dispose();
          tar.presenter = null;
        }
        TrialPresenter presenter = new TrialPresenter(activity);
        // Error and success get separate FinishRunnable instances on the same fragment, told apart
        // by their second argument.
        presenter.onTrialError = new FinishRunnable(tar, 0);
        presenter.onTrialSuccess = new FinishRunnable(tar, 1);
        // resume is called before the presenter is stored, and the field is set only after the
        // callbacks are wired.
        presenter.resume();
        tar.presenter = presenter;
        return;
      }
      case 9: {
        CommonFilterAdapter adapter = (CommonFilterAdapter) target;
        CommonFilter filter = (CommonFilter) payload;
        CommonFilterAdapter.OnFilterClickListener filterAdapter= adapter.filterClickListener;
        // Without a registered filter listener the click is dropped; with one, it also gets the
        // clicked view.
        if (filterAdapter != null) {
          filterAdapter.onFilterClick(filter, view);
        }
        return;
      }
      case 10: {
        MyLibraryFilterAdapter adapter = (MyLibraryFilterAdapter) target;
        MyLibraryFilterItem item = (MyLibraryFilterItem) payload;
        // Marks the view pressed before notifying, whether or not an item listener is set.
        view.setPressed(true);
        MyLibraryFilterAdapter.ItemClickListener clickListener = adapter.itemClickListener;
        if (clickListener != null) {
          clickListener.onItemClick(item);
        }
        return;
      }
      case 11: {
        ArticleDetailsView tar = (ArticleDetailsView) target;
        Article tag = (Article) payload;
        // Opens the menu with a value built from the byline's creator name; the listener field is
        // read with no null check.
        tar.listener.onMenu(m_2.l(tag.byline.getCreatorName()));
        return;
      }
      case 12: {
        ArticleDetailsView tar = (ArticleDetailsView) target;
        RelatedLink link = (RelatedLink) payload;
        // Opens the related link's href in the external web viewer, using the view's own context.
        tar.pageController.openExternalWebViewer(tar.getContext(), link.href);
        return;
      }
      case 13: {
        ArticleDetailsView tar = (ArticleDetailsView) target;
        String profileId = (String) payload;
        // Nothing happens until the user summary is loaded.
        if (tar.userSummary != null) {
          // The request sent is chosen from the current flag: "unfollow" when already followed,
          // "follow" otherwise.
          if (tar.userSummary.followedByCurrentUser) {
            SocialProfileApi.fetchProfileItems(tar.service, profileId, "unfollow").v();

          } else {
            SocialProfileApi.fetchProfileItems(tar.service, profileId, "follow").v();
          }
          // The local flag is flipped and the button redrawn straight after the request is issued,
          // without waiting for its result.
          tar.userSummary.followedByCurrentUser = !tar.userSummary.followedByCurrentUser;
          tar.updateFollowButton();
        }
        return;

      }
      case 14: {
        final ArticleDetailsView tar = (ArticleDetailsView) target;
        tar.openImageUrl((ImageInfo) payload);
        return;
      }
      case 15: {
        final InputMethodManager imm = (InputMethodManager) target;
        EditText editText = (EditText) payload;
        // A null input manager is tolerated; the field is still cleared and unfocused, so the text
        // goes away even if the keyboard stays.
        if (imm != null) {
          imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        editText.setText("");
        editText.clearFocus();
        return;
      }
      case 16: {
        ActionDispatcher.ActionCallback tar = (ActionDispatcher.ActionCallback) target;
        // A null callback makes the click do nothing; otherwise it gets the stored action string.
        if (tar != null) {
          tar.onAction((String) payload);
        }
        return;
      }
      case 17: {
        final FlowBlockListView tar = (FlowBlockListView) target;
        final NativeSmartFlow flow = (NativeSmartFlow) payload;
        com.bluelinelabs.conductor.Router router = flow.dialogRouter;
        // The flow's own dialog router is used when set; otherwise the child router found from the
        // list view's context hosts the home controller.
        if (router == null) {
          router = ScreenNavigator.getChildRouter(tar.getContext());
        }
        AppContainer.getInstance().getLogger().openHomeController(router, false);
        return;
      }
      case 18: {
        final ChannelViewHolder tar = (ChannelViewHolder) target;
        final FlowBlockCallbacks callbacks = (FlowBlockCallbacks) payload;
        // The dialog uses the item view's context and gets the stored callbacks to report choices.
        tar.showCollectionsDialog(tar.itemView.getContext(), callbacks);
        return;
      }
      case 19: {
        final NewspaperListView.NewspaperAdapter tar = (NewspaperListView.NewspaperAdapter) target;
        final NewspaperViewHolder holder = (NewspaperViewHolder) payload;

        NewspaperInfo info = new NewspaperInfo();
        // The position is read at click time rather than bind time, so the newspaper matches the
        // holder's current place after the list changes.
        Newspaper newspaper = tar.newspapers.get(holder.getAdapterPosition());
        // Only the cid and issue date are copied into the new NewspaperInfo.
        info.cid = newspaper.cid;
        info.issueDate = newspaper.issueDate;

        FlowBlockCallbacks callbacks = tar.outer.callbacks;
        // The open is reported with true as the second argument and is skipped when no callbacks
        // are set on the outer view.
        if (callbacks != null) {
          callbacks.onNewspaperOpened(info, true);
        }
        return;
      }
      case 20: {
        final RelatedStoriesView.RelatedStoryListener adapter =
            (RelatedStoriesView.RelatedStoryListener) target;
        final Article article = (Article) payload;

        // Passes the article straight to the listener, which is not checked for null.
        adapter.onStoryClick(article);
        return;
      }
      case 21: {
        final SocialNetworksView tar = (SocialNetworksView) target;
        final Uri uri = (Uri) payload;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        // Any exception from starting the ACTION_VIEW activity, such as no app able to handle the
        // URI, is caught so the click does not crash the view.
        try {
          tar.getContext().startActivity(i);
        } catch (Exception ex) {

        }
        return;
      }
      case 22: {
        final CommentPreviewBinder.CommentPreviewHolder holder = (CommentPreviewBinder.CommentPreviewHolder) target;
        final String comment = (String) payload;
        // The progress indicator is hidden and the comment shown as text parsed from HTML.
        holder.progressView.setVisibility(View.GONE);
        holder.commentView.setText(Html.fromHtml(comment));
        return;
      }
      case 23: {
        final HotSpotResultHolder holder = (HotSpotResultHolder) target;

        Objects.requireNonNull(holder.listener);
        return;
      }
      case 25: {
        final SearchResultItem item = (SearchResultItem) target;
        final Newspaper newspaper = (Newspaper) payload;
        // The dropdown is closed first, before tracking and the download lookup.
        item.adapter.popup.dismiss();
        final SearchResultsAdapter adapter = item.adapter;
        Activity activity = ScreenNavigator.findActivity(adapter.getViewContext());
        // Records the click with the label "title" and the newspaper's title, using the activity
        // found from the adapter's context.
        AppContainer.getInstance().networkHolder.
            trackSearchDropdownClick(activity, "title", newspaper.getTitle());
        // Fetches download state for the newspaper's cid; the result goes to a SwitchConsumer
        // built from the adapter and newspaper.
        jk.v_2 download = AppContainer.getInstance().getDownloads().fetch(newspaper.cid).q(kk.a_2.a());
        download.b(new qk.g_2<>(new SwitchConsumer(adapter, newspaper), ok.a_2.e));
        return;
      }
      case 26: {
        final PaymentOptionsController tar = (PaymentOptionsController) target;
        final IapProduct product = (IapProduct) payload;
        // Any exception thrown while starting the purchase is printed and swallowed, so the click
        // leaves the controller as it was.
        try {
          tar.purchaseManager.purchase(tar.getActivity(), product.productId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
      case 27: {
        final PaymentOptionsController tar = (PaymentOptionsController) target;
        final BundleProduct product = (BundleProduct) payload;
        try {
          // The bundle and mode 4 are stored before requireServiceSetup, so they are set whichever
          // way it returns; openBundlePurchase runs only when it returns true.
          tar.selectedBundle = product;
          tar.purchaseMode = 4;
          if (tar.requireServiceSetup()) {
            tar.openBundlePurchase();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
      // Reached by kind 28, set only by the last constructor, and by any other value matched by no
      // case.
      default: {
        final PaymentOptionsController tar = (PaymentOptionsController) target;
        final Subscription subscription = (Subscription) payload;
        // Same order as the bundle branch with mode 2, but without a try block, so exceptions from
        // startSubscriptionPurchase reach the caller.
        tar.selectedSubscription = subscription;
        tar.purchaseMode = 2;
        if(tar.requireServiceSetup()) {
            tar.startSubscriptionPurchase();
        }
        return;
      }
    }
  }

  /**
   * Constructors differ only by parameter types; Java picks one by the static types of its
   * arguments, and that choice fixes kind.
   */
  public ClickActionListener(BannerImageCardView target, BannerImageCard payload) {
    this.kind = 0;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(CaptionedImageCardView target, CaptionedImageCard payload) {
    this.kind = 1;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(ShortNewsCardView target, ShortNewsCard payload) {
    this.kind = 2;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(TextAnnouncementCardView target, TextAnnouncementCard payload) {
    this.kind = 3;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(SubscriptionPlansView target, Subscription payload) {
    this.kind = 4;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(AccountDetailsController target, SwitchCompat payload) {
    this.kind = 5;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(AccountDetailsController target, UserBundleProduct payload) {
    this.kind = 6;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(AccountsController target, Service payload) {
    this.kind = 7;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(FenmeRenFragment target, View payload) {
    this.kind = 8;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(CommonFilterAdapter target, CommonFilter payload) {
    this.kind = 9;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(MyLibraryFilterAdapter target, MyLibraryFilterItem payload) {
    this.kind = 10;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(ArticleDetailsView target, Article payload) {
    this.kind = 11;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(ArticleDetailsView target, RelatedLink payload) {
    this.kind = 12;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Shares the String payload type with the callback and comment constructors; the target type
   * tells them apart, and the string here is the profile id for follow or unfollow.
   */
  public ClickActionListener(ArticleDetailsView target, String payload) {
    this.kind = 13;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(ArticleDetailsView target, ImageInfo payload) {
    this.kind = 14;
    this.target = target;
    this.payload = payload;
  }

  /**
   * The input manager may be null; kind 15 checks for it before hiding the keyboard.
   */
  public ClickActionListener(InputMethodManager target, EditText payload) {
    this.kind = 15;
    this.target = target;
    this.payload = payload;
  }

  /**
   * The payload is the action string given to the callback; a null target is allowed and ignored
   * on click.
   */
  public ClickActionListener(ActionDispatcher.ActionCallback target, String payload) {
    this.kind = 16;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(FlowBlockListView target, NativeSmartFlow payload) {
    this.kind = 17;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(ChannelViewHolder target, FlowBlockCallbacks payload) {
    this.kind = 18;
    this.target = target;
    this.payload = payload;
  }

  /**
   * The holder is stored instead of a position, so the position is looked up only when the click
   * happens.
   */
  public ClickActionListener(NewspaperListView.NewspaperAdapter target, NewspaperViewHolder payload) {
    this.kind = 19;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(RelatedStoriesView.RelatedStoryListener target, Article payload) {
    this.kind = 20;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(SocialNetworksView target, Uri payload) {
    this.kind = 21;
    this.target = target;
    this.payload = payload;
  }

  /**
   * The payload is the comment's HTML text, shown when the click runs.
   */
  public ClickActionListener(CommentPreviewBinder.CommentPreviewHolder target, String payload) {
    this.kind = 22;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(HotSpotResultHolder target, HotSpotInfo payload) {
    this.kind = 23;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Kind 25 goes through the target's adapter, so the item must hold an adapter with a popup when
   * clicked.
   */
  public ClickActionListener(SearchResultItem target, Newspaper payload) {
    this.kind = 25;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(PaymentOptionsController target, IapProduct payload) {
    this.kind = 26;
    this.target = target;
    this.payload = payload;
  }

  public ClickActionListener(PaymentOptionsController target, BundleProduct payload) {
    this.kind = 27;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Kind 28 has no case label and is handled by the default branch.
   */
  public ClickActionListener(PaymentOptionsController target, Subscription payload) {
    this.kind = 28;
    this.target = target;
    this.payload = payload;
  }
}
