/*
 * Handles Rx events for the home feed view, with the constructor's kind choosing how accept treats
 * its argument. Kind 0 checks a pending onboarding-finished flag for the home screen and, when
 * set, clears it, pushes that screen's controller wrapped in a dialog, records the banner as
 * presented and clears the feed banner. Kind 1 points the feed loader at a new service and
 * reloads. Any other kind takes a section id and scrolls that section into view.
 */
package app.home;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

import analytics2.AnalyticsEvents;
import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;
import app.articles.HomeFeedLoader;
import app.di.AppContainer;
import app.feed3.BaseListAdapter;
import app.reader.ui.HomeFeed;
import kotlin.jvm.internal.Intrinsics;
import app.navigation3.ScreenNavigator;
import io.reactivex.functions.Consumer;

import java.util.Objects;

import stateevents.ReachabilityEvent;
import stateevents.ServicePair;

public final class HomeFeedEventHandler implements Consumer
{
    /**
     * Fixed per subscriber and selects the branch in accept, so it must match the type the
     * subscribed stream emits or the cast in that branch throws.
     */
    public final int kind;
    public final HomeFeedView homeFeedView;
    
    public HomeFeedEventHandler(final HomeFeedView homeFeedView, final int kind) {
        this.kind = kind;
        this.homeFeedView = homeFeedView;
    }
    
    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        // Used only as a true flag for the push transition in kind 0.
        final int n = 1;
        int n2 = 0;
        final int n4 = 0;
        switch (kind) {
            default: {
                // Scrolls to the item with the given section id when it lies below the visible range
                final FlowBlockListView list = this.homeFeedView;
                final String text = (String)o;
                // No adapter or an empty id leaves nothing to search, so the event is dropped.
                if (list.adapter == null || TextUtils.isEmpty((CharSequence)text)) {
                    return;
                }
                n2 = n4;
                while (true) {
                    // Linear scan for the first item whose section id equals the text; null items
                    // and null sections are skipped, and -1 marks no match.
                    if (n2 >= list.adapter.getItemCount()) {
                        n2 = -1;
                        break;
                    }
                    if (list.adapter.getItem(n2) != null && list.adapter.getItem(n2).section != null && text.equals(list.adapter.getItem(n2).section.getId())) {
                        break;
                    }
                    ++n2;
                }
                if (n2 < 0) {
                    return;
                }
                // Targets already on screen or above it are left alone; with item 4 last visible,
                // a section at 2 does nothing while one at 7 scrolls.
                if (n2 <= list.layoutManager.findLastVisibleItemPosition()) {
                    return;
                }
                final RecyclerView.LayoutManager layoutManager = list.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(n2, 0);
                    return;
                }
                layoutManager.scrollToPosition(n2);
                return;
            }
            case 1: {
                final FlowBlockListView list2 = this.homeFeedView;
                final ServicePair servicePair = (ServicePair)o;
                // Assumes the adapter's feed source is a HomeFeedLoader; any other source type
                // throws a ClassCastException here.
                final HomeFeedLoader homeFeedLoader = (HomeFeedLoader)list2.adapter.getFeedSource();
                homeFeedLoader.service = servicePair.first;
                // Runs after the new service is assigned and before the adapter refresh below.
                homeFeedLoader.reset();
                final BaseListAdapter e = list2.adapter;
                if (e instanceof HomeFeed) {
                    final HomeFeed editorController = (HomeFeed)e;
                    if (editorController.items.size() > 0) {
                        editorController.items.get(0);
                    }
                }
                list2.adapter.refresh();
                return;
            }
            case 0: {
                final HomeFeedView homeFeedView = this.homeFeedView;
                final ReachabilityEvent reachabilityEvent = (ReachabilityEvent)o;
                Objects.requireNonNull(homeFeedView);
                final AppContainer instance = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                // Read with false as the default, so a missing key means no banner work.
                if (instance.getPreferences().statePrefs.getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_HOME", false)) {
                    final Router router = ScreenNavigator.getRouter(homeFeedView.getContext());
                    Intrinsics.checkNotNullParameter(homeFeedView.getContext(), "context");
                    final AppContainer instance2 = AppContainer.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance2, "ServiceLocator.getInstance()");
                    // Cleared before any push is tried, so the flag is spent even when no
                    // controller is found or no router exists, and later events do not retry the
                    // dialog.
                    instance2.getPreferences().statePrefs.edit().putBoolean("need_show_onboarding_finished_banner" + "DESTINATION_SCREEN_HOME", false).apply();
                    final AppContainer instance3 = AppContainer.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance3, "ServiceLocator.getInstance()");
                    final ScreenNavigator logger = instance3.getLogger();
                    final BaseController find = logger.routes.findController("DESTINATION_SCREEN_HOME");
                    if (find != null) {
                        final DialogWrapperController controller = new DialogWrapperController(find);
                        // Without a router the dialog is skipped, but the analytics call and the
                        // banner update below still run.
                        if (router != null) {
                            final RouterTransaction transaction = RouterTransaction.with(controller);
                            transaction.pushChangeHandler(logger.createPushTransaction(n != 0));
                            router.pushController(transaction);
                        }
                    }
                    AppContainer.getInstance().networkHolder.trackBannerShown(AnalyticsEvents.BannerType.PersonalizationCompleted, AnalyticsEvents.BannerAction.Presented, AnalyticsEvents.BannerTab.ForYou);
                    homeFeedView.updateBanner(null);
                }
            }
        }
    }
}
