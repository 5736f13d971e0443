/*
 * Rebuilds the subscription list section each time the composite billing state emits. Any resource
 * updates the data container's visibility, and a non-null one also updates the loading status.
 * Only a Success with a known service clears the list and the owner's switchViews map. It then
 * rebuilds blocks in a fixed order: the user's own subscription, then one block per pair of the
 * first filtered bundle list, then an optional trial block. Single-title bundle blocks register
 * auto-download switches that AutoDownloadObserver later updates.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.PublicationPeriod;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;
import app.access.SubscriptionState;
import billing.BillingViewModel;
import bindings.ViewBindingsKt;
import collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.content.AppUtilsKt;
import app.bundles.UserBundleProduct;
import u5.Intrinsics;
import app.catalog.sync.BundleSelection;
import kotlin.Pair;
import views.ToolbarUtils;

public final class SubscriptionListObserver<T> implements androidx.lifecycle.Observer<Resource<? extends BillingViewModel.CompositeState>> {

    public final CatalogFragment owner;

    public SubscriptionListObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public void onChanged(Resource<? extends BillingViewModel.CompositeState> resource) {
        LinearLayout dataContainer;
        if (resource != null) {
            Resource resource2 = resource;
            View view = this.owner.getView();
            LoadingStatusView it = view != null ? (LoadingStatusView) view.findViewById(R.id.data_status_view) : null;
            ViewBindingsKt.bindLoadingStatusNoMessage(resource2, it, null, 2);
        }
        View view = this.owner.getView();
        if (view != null && (dataContainer = (LinearLayout) view.findViewById(R.id.data_container)) != null) {
            // The data container is visible only for a successful resource, so loading and error
            // states hide the old rows without removing them.
            ToolbarUtils.setVisible(dataContainer, AppUtilsKt.isSuccess(resource));
        }
        // Other states stop here, and the previously built blocks stay in the container.
        if (resource instanceof Resource.Success) {
            CatalogFragment owner = this.owner;
            Resource.Success success = (Resource.Success) resource;
            BillingViewModel.CompositeState state = (BillingViewModel.CompositeState) success.data;
            BillingViewModel vm = owner.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            Service service = vm.service;
            // Without a service, nothing is rebuilt even on success.
            if (service != null) {
                SubscriptionState subscriptionState = state.userSubscription;
                java.lang.Iterable bundles = state.bundleSubscriptions;
                if (bundles == null) {
                    // A null bundle list is treated as empty, which leaves both filtered lists
                    // empty and rules out the trial block.
                    bundles = EmptyList.INSTANCE;
                }
                // Cleared before rebuilding so the map holds only switches from this pass;
                // AutoDownloadObserver walks this map and would otherwise update views that are no
                // longer shown.
                owner.switchViews.clear();
                View view2 = owner.getView();
                // A Success arriving while the owner has no view throws here.
                Intrinsics.checkNotNull(view2);
                LinearLayout container = (LinearLayout) view2.findViewById(R.id.subscription_list_layout);
                // Clearing first keeps repeated emissions from stacking duplicate blocks.
                container.removeAllViews();
                // userSubscribed needs both a subscription state and the view model's isPaid flag.
                boolean userSubscribed = subscriptionState != null && owner.viewModel.isPaid;
                // Active subscriptions are cast to BundleSelection below, so each must be of that
                // type.
                java.lang.Iterable userSubs = subscriptionState != null ? subscriptionState.getActiveSubscriptions() : EmptyList.INSTANCE;
                java.lang.Iterable<Pair<UserBundleProduct, Bundle>> bundleList = bundles;
                java.util.Collection providedDestination = new java.util.ArrayList();
                // Keeps each bundle pair whose bundle id, converted to a string, equals no active
                // selection's bundleId; the first match ends the inner search.
                for (java.lang.Object element : bundleList) {
                    Pair candidatePair = (Pair) element;
                    java.util.Iterator selectionIterator = userSubs.iterator();
                    java.lang.Object obj = null;
                    while (selectionIterator.hasNext()) {
                        java.lang.Object next = selectionIterator.next();
                        if (Intrinsics.areEqual(((BundleSelection) next).bundleId, String.valueOf(((Bundle) candidatePair.getSecond()).bundleId))) {
                            obj = next;
                            break;
                        }

                    }
                    java.lang.Object match = obj;
                    boolean notSelected = !(match != null);
                    if (notSelected) {
                        providedDestination.add(element);
                    }
                }
                // Example: bundles with ids 5 and 7 and one active selection with bundleId "7"
                // give providedSubs = [5] and notProvidedSubs = [7].
                java.util.List<Pair<UserBundleProduct, Bundle>> providedSubs = (java.util.List) providedDestination;
                java.lang.Iterable<Pair<UserBundleProduct, Bundle>> bundleList2 = bundles;
                java.util.Collection notProvidedDestination = new java.util.ArrayList();
                for (java.lang.Object element : bundleList2) {
                    Pair otherPair = (Pair) element;
                    // The complement is built with contains, which relies on Pair equality; a pair
                    // listed twice lands in the same list both times.
                    boolean notProvided = !providedSubs.contains(otherPair);
                    if (notProvided) {
                        notProvidedDestination.add(element);
                    }
                }
                java.util.List<Pair<UserBundleProduct, Bundle>> notProvidedSubs = (java.util.List) notProvidedDestination;
                // The trial block needs at least one pair in notProvidedSubs and a subscription
                // state whose canSubscribe is true.
                boolean showTrial = !notProvidedSubs.isEmpty() && subscriptionState != null && subscriptionState.canSubscribe();
                // The list is shown if any of the three block kinds will be added, and the
                // no-subscriptions text is shown otherwise. Example: userSubscribed false,
                // providedSubs empty and notProvidedSubs [7] with canSubscribe false hides the
                // list.
                boolean isVisible = userSubscribed || !providedSubs.isEmpty() || showTrial;
                container.setVisibility(isVisible ? 0 : 8);
                View view3 = owner.getView();
                if (view3 != null) {
                    TextView noSubscriptionsText = (TextView) view3.findViewById(R.id.no_subscriptions_text);
                    if (noSubscriptionsText != null) {
                        ToolbarUtils.setVisible(noSubscriptionsText, !isVisible);
                    }
                }
                if (userSubscribed) {
                    // Holds because userSubscribed is only true for a non-null state.
                    Intrinsics.checkNotNull(subscriptionState);
                    Context parentContext = container.getContext();
                    java.lang.String parentExpression = "parent.context";
                    Intrinsics.checkNotNullExpressionValue(parentContext, parentExpression);
                    SettingsBlockView productView = new SettingsBlockView(parentContext);
                    // showTitle is true for an active or auto-renewing subscription and is passed
                    // to both the subtitle and the date row.
                    boolean showTitle = subscriptionState.hasActiveSubscription() || subscriptionState.isAutoRenew;
                    java.lang.String userEmail = subscriptionState.userEmail;
                    if (userEmail == null) {
                        // A missing email gives an empty header title.
                        userEmail = "";
                    }
                    java.lang.String subtitle = owner.formatSubtitle(subscriptionState.isGift, showTitle);
                    SettingsBlockBuilder.addSettingsBlock(productView, "productView.context", owner, userEmail, subtitle);
                    // A cancelled subscription gets no expiry row.
                    java.util.Date expiry = !subscriptionState.isCancelled ? subscriptionState.expiryDate : null;
                    java.util.Date date = expiry;
                    if (date != null) {
                        Context productContext = productView.getContext();
                        Intrinsics.checkNotNullExpressionValue(productContext, "productView.context");
                        View dateView = owner.createDateView(date, showTitle, productContext);
                        productView.addView(dateView);
                    }
                    BillingViewModel vm2 = owner.viewModel;
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }
                    // The manage action appears only for an active service with the
                    // manage-subscription feature on; its listener receives the service and this
                    // state.
                    boolean hasPauseOrCancelAction = vm2.isServiceActive() && vm2.serviceLocator.features.manageSubscriptionEnabled;
                    if (hasPauseOrCancelAction) {
                        Context manageContext = productView.getContext();
                        Intrinsics.checkNotNullExpressionValue(manageContext, "productView.context");
                        SettingsActionView manageAction = new SettingsActionView(manageContext);
                        manageAction.getName().setText(R.string.subscription_manage);
                        manageAction.setOnClickListener(new ManageSubscriptionClickListener(owner, service, subscriptionState));
                        productView.addView(manageAction);
                    }
                    owner.addBlock(productView);
                    container.addView(productView);
                }
                // One block per pair in providedSubs, where each pair holds the user's bundle
                // product and the catalog bundle.
                java.util.Iterator providedIterator = providedSubs.iterator();
                while (providedIterator.hasNext()) {
                    Pair pair = (Pair) providedIterator.next();
                    Context itemContext = container.getContext();
                    Intrinsics.checkNotNullExpressionValue(itemContext, "parent.context");
                    SettingsBlockView productView2 = new SettingsBlockView(itemContext);
                    UserBundleProduct userSub = (UserBundleProduct) pair.getFirst();
                    Bundle bundle = (Bundle) pair.getSecond();
                    // The two flags exclude each other, since one requires isSingleTitle and the
                    // other its negation. isMyPaper adds a titles row. isNewspaperTrial switches
                    // title, subtitle and price to the single subscribed item and adds the
                    // auto-download and read-now actions.
                    boolean isMyPaper = !bundle.isSingleTitle() && !bundle.isPrepaidByDates() && !bundle.isGift && userSub.bundleItems.size() > 1;
                    boolean isNewspaperTrial = bundle.isSingleTitle() && !bundle.isPrepaidByDates() && userSub.bundleItems.size() == 1;
                    // A trial bundle is titled by its one subscribed newspaper; any other bundle
                    // uses the bundle product title.
                    java.lang.String title = isNewspaperTrial ? ((Newspaper) CollectionsKt.first(userSub.bundleItems)).title : userSub.bundleProduct.title;
                    java.lang.String subtitle2;
                    if (isNewspaperTrial) {
                        Newspaper firstCatalogItem = (Newspaper) CollectionsKt.firstOrNull(bundle.catalogItems);
                        // The period subtitle is used only when the first catalog item has a
                        // publication period. The period itself is read from the catalog item
                        // whose cid matches the subscribed item, and no match leaves the subtitle
                        // null.
                        if ((firstCatalogItem != null ? firstCatalogItem.getPublicationPeriod() : null) != null) {
                            Newspaper matchingItem = null;
                            for (Newspaper candidate : bundle.catalogItems) {
                                if (Intrinsics.areEqual(candidate.cid, ((Newspaper) CollectionsKt.first(userSub.bundleItems)).cid)) {
                                    matchingItem = candidate;
                                    break;
                                }
                            }
                            if (matchingItem != null) {
                                PublicationPeriod publicationPeriod = matchingItem.getPublicationPeriod();
                                View ownerView = owner.getView();
                                Intrinsics.checkNotNull(ownerView);
                                Context ownerContext = ownerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(ownerContext, "view!!.context");
                                // The result is the localized period, a space, then the issues
                                // string.
                                subtitle2 = owner.localize(publicationPeriod.toString(ownerContext)) + " " + owner.getString(R.string.issues);
                            } else {
                                subtitle2 = null;
                            }
                        } else {
                            subtitle2 = owner.formatSubtitle(bundle.isGift, false);
                        }
                    } else {
                        subtitle2 = owner.formatSubtitle(bundle.isGift, false);
                    }
                    // A null title becomes an empty header.
                    java.lang.String titleText = title != null ? title : "";
                    SettingsBlockBuilder.addSettingsBlock(productView2, "productView.context", owner, titleText, subtitle2);
                    if (isMyPaper) {
                        // Catalog items without a title are skipped, so the row lists only named
                        // titles.
                        java.util.ArrayList<java.lang.String> titles = new java.util.ArrayList<>();
                        for (Newspaper catalogItem : bundle.catalogItems) {
                            java.lang.String itemTitle = catalogItem.title;
                            if (itemTitle != null) {
                                titles.add(itemTitle);
                            }
                        }
                        Context titlesContext = productView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(titlesContext, "productView.context");
                        SettingsPropertyView titlesView = new SettingsPropertyView(titlesContext);
                        titlesView.getName().setText(R.string.subscription_titles_header);
                        // The collected titles are joined into one string with the call's default
                        // formatting.
                        titlesView.getValue().setText(CollectionsKt.joinToString$default(titles, null, null, null, 0, null, null, 63));
                        productView2.addView(titlesView);
                    }
                    // Every bundle block gets a plan row built from the bundle frequency and
                    // localized by the owner.
                    PublicationPeriod frequency = bundle.getFrequency();
                    Context planContext = productView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(planContext, "productView.context");
                    SettingsPropertyView planAction = new SettingsPropertyView(planContext);
                    planAction.getName().setText(R.string.subscription_plan_header);
                    TextView value = planAction.getValue();
                    Context valueContext = productView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(valueContext, "productView.context");
                    value.setText(owner.localize(frequency.toString(valueContext)));
                    productView2.addView(planAction);
                    java.lang.String price;
                    // For a trial, the price comes from the bundle info whose catalogId matches
                    // the subscribed item, formatted in the bundle currency. Otherwise the
                    // bundle's formatted price is used, but only when its price is non-zero and
                    // priceText is set. Any other case leaves price null and adds no price row.
                    if (isNewspaperTrial) {
                        NewspaperBundleInfo info = null;
                        for (NewspaperBundleInfo candidate : bundle.infos) {
                            if (Intrinsics.areEqual(candidate.catalogId, ((Newspaper) CollectionsKt.first(userSub.bundleItems)).cid)) {
                                info = candidate;
                                break;
                            }
                        }
                        price = info != null ? info.formatPrice(bundle.getCurrency()) : null;
                    } else if (bundle.getPrice() != 0.0f && bundle.priceText != null) {
                        price = bundle.getFormattedPrice();
                    } else {
                        price = null;
                    }
                    if (price != null) {
                        Context priceContext = productView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(priceContext, "productView.context");
                        SettingsPropertyView priceView = new SettingsPropertyView(priceContext);
                        priceView.getName().setText(R.string.price);
                        priceView.getValue().setText(price);
                        productView2.addView(priceView);
                    }
                    // A renewal row is added only when the user product has a renew date;
                    // showTitle is false here.
                    java.util.Date renewDate = userSub.renewDate;
                    if (renewDate != null) {
                        Context renewContext = productView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(renewContext, "productView.context");
                        View renewDateView = owner.createDateView(renewDate, false, renewContext);
                        productView2.addView(renewDateView);
                    }
                    if (isNewspaperTrial) {
                        Newspaper item = (Newspaper) CollectionsKt.first(userSub.bundleItems);
                        Context switchContext = productView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(switchContext, "productView.context");
                        SettingsSwitchView autoDownloadAction = new SettingsSwitchView(switchContext);
                        java.util.Map map = owner.switchViews;
                        java.lang.String itemCid = item.cid;
                        Intrinsics.checkNotNullExpressionValue(itemCid, "item.cid");
                        // Keyed by the item cid, the same key AutoDownloadObserver matches against
                        // subscription items.
                        map.put(itemCid, autoDownloadAction);
                        autoDownloadAction.getName().setText(R.string.subscription_auto_download_header);
                        SwitchCompat aSwitch = autoDownloadAction.getSwitch();
                        BillingViewModel vm3 = owner.viewModel;
                        if (vm3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        }
                        java.lang.String switchCid = item.cid;
                        Intrinsics.checkNotNullExpressionValue(switchCid, "item.cid");
                        // The initial checked state comes from hasBundle for this cid and the
                        // service name, the same check AutoDownloadObserver repeats on later
                        // updates.
                        owner.setSwitchChecked(aSwitch, vm3.hasBundle(switchCid, service.getName()));
                        // The listener receives the switch view, the item and the service, so a
                        // tap acts on this one title.
                        autoDownloadAction.setOnClickListener(new ToggleSwitchListener(autoDownloadAction, owner, item, service));
                        productView2.addView(autoDownloadAction);
                        Context readNowContext = productView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(readNowContext, "productView.context");
                        SettingsActionView readNowAction = new SettingsActionView(readNowContext);
                        readNowAction.getName().setText(R.string.subscription_open_title);
                        readNowAction.setOnClickListener(new OpenPageListener(owner, item));
                        productView2.addView(readNowAction);
                    }
                    // Every bundle block ends with a cancel action drawn in the red action color;
                    // its listener receives this block view and the user product.
                    Context cancelContext = productView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(cancelContext, "productView.context");
                    SettingsActionView cancelAction = new SettingsActionView(cancelContext);
                    cancelAction.getName().setText(R.string.subscription_cancel);
                    TextView name = cancelAction.getName();
                    Context context = cancelAction.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    name.setTextColor(AppUtilsKt.getColorCompat(context, R.color.settings_action_red));
                    cancelAction.setOnClickListener(new CancelProductListener(owner, productView2, userSub));
                    productView2.addView(cancelAction);
                    owner.addBlock(productView2);
                    container.addView(productView2);
                }
                // The trial block uses only the first pair of notProvidedSubs, so any further
                // pairs get no block.
                if (showTrial) {
                    // Holds because showTrial is only true for a non-null state.
                    Intrinsics.checkNotNull(subscriptionState);
                    Pair trialPair = (Pair) CollectionsKt.first((java.util.List) notProvidedSubs);
                    Context trialContext = container.getContext();
                    java.lang.String parentExpression = "parent.context";
                    Intrinsics.checkNotNullExpressionValue(trialContext, parentExpression);
                    SettingsBlockView trialBundleView = new SettingsBlockView(trialContext);
                    java.lang.String trialTitle = ((UserBundleProduct) trialPair.getFirst()).bundleProduct.title;
                    // The subtitle is formatted as not a gift with showTitle true, the same flag
                    // later given to the date row.
                    java.lang.String trialSubtitle = owner.formatSubtitle(false, true);
                    java.lang.String trialExpression = "trialBundleView.context";
                    SettingsBlockBuilder.addSettingsBlock(trialBundleView, trialExpression, owner, trialTitle != null ? trialTitle : "", trialSubtitle);
                    // The expiry comes from the user subscription state, not from the bundle, and
                    // is left out when the subscription is cancelled.
                    java.util.Date trialExpiry = !subscriptionState.isCancelled ? subscriptionState.expiryDate : null;
                    java.util.Date trialDate = trialExpiry;
                    if (trialDate != null) {
                        Context dateContext = container.getContext();
                        Intrinsics.checkNotNullExpressionValue(dateContext, parentExpression);
                        View trialDateView = owner.createDateView(trialDate, true, dateContext);
                        trialBundleView.addView(trialDateView);
                    }
                    owner.addBlock(trialBundleView);
                    container.addView(trialBundleView);
                }
            }
        }
    }
}
