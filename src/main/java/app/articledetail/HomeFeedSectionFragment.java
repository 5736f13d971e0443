/*
 * Shows one home-feed section as a native category flow. The section and category name come from
 * the argument bundle. onCreateView inflates the newsfeed layout and routes the flow's article,
 * comment and back callbacks. When a section is present it builds an ArticlesViewModel through the
 * injected factory. It then initializes the flow, adds a CategoryView for the section, starts the
 * flow and forms a category page URL.
 */
package app.articledetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics2.CompositeAnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.article.Article;

import lormerex.ArticlesViewModel;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import comments.CommentPreviewData;

import app.di.AppComponent;
import app.di.AppComponentBase;
import app.di.ComponentHolder;
import app.task.ServiceLocator;

import flow.SmartFlowParams;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ui.ActivityFinder;

public final class HomeFeedSectionFragment extends BaseController {
    public final String categoryName;
    public final HomeFeedSection section;
    public ViewModelProvider.Factory viewModelFactory;

    public HomeFeedSectionFragment(Bundle bundle) {
        super(bundle);
        // With a null bundle both fields are null; the view is then returned with only the
        // listener set and the flow is never initialized.
        this.section = bundle == null ? null : (HomeFeedSection) bundle.getParcelable("section");
        this.categoryName = bundle != null ? bundle.getString("categoryName") : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        AppComponentBase appComponentBase = ComponentHolder.component;
        if (appComponentBase != null) {
            // Filled only when the component exists; if a section is present without it, the check
            // below throws.
            this.viewModelFactory = ((AppComponent) appComponentBase).viewModelFactoryProvider.get();
        }
        final View inflate = layoutInflater.inflate(R.layout.newsfeed, viewGroup, false);
        final NativeSmartFlow nativeSmartFlow = (NativeSmartFlow) inflate.findViewById(R.id.webview);
        // Article clicks and comment requests go back into the same flow. Mode and title changes
        // are only null-checked.
        nativeSmartFlow.setListener(new ArticleHtmlWebViewRoot.Listener() {
            @Override
            public void onModeChanged(SmartFlow.SmartFlowMode smartFlowMode) {
                Intrinsics.checkNotNullParameter(smartFlowMode, "m");
            }

            @Override
            public void onTitleChanged(String str, boolean z) {
                Intrinsics.checkNotNullParameter(str, "titleBar");
            }

            @Override
            public void onArticleClick(Article article) {
                Intrinsics.checkNotNullParameter(article, "article");
                nativeSmartFlow.openArticleDetails(article);
            }

            @Override
            public void onCommentRequested(Article article, CommentPreviewData commentPreviewData) {
                Intrinsics.checkNotNullParameter(article, "article");
                Intrinsics.checkNotNullParameter(commentPreviewData, "comment");
                nativeSmartFlow.showComments(article, commentPreviewData);
            }

            @Override
            public void onBackRequested() {
                // Back goes to the activity found from the view's context; if none is found,
                // nothing happens.
                Activity findActivity = ActivityFinder.findActivity(inflate.getContext());
                if (findActivity != null) {
                    findActivity.onBackPressed();
                }
            }
        });
        HomeFeedSection homeFeedSection = this.section;
        if (homeFeedSection != null) {
            SmartFlow.SmartFlowMode smartFlowMode = SmartFlow.SmartFlowMode.Category;
            SmartFlowParams smartFlowParams = new SmartFlowParams();
            LifecycleBridge<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            ViewModelStore viewModelStore = getViewModelStore();
            // The view model comes from this controller's ViewModelStore, so repeated view
            // creation reuses the instance the store already holds.
            ArticlesViewModel articlesViewModel = new ViewModelProvider(viewModelStore, factory).get(ArticlesViewModel.class);
            Intrinsics.checkNotNullExpressionValue(articlesViewModel, "provider.get(T::class.java)");
            // The flow is initialized with the inflated root as its container and this
            // controller's router. CategoryView is then built from the flow's listener, PDF
            // controller, resize handler and service as they stand after initialize, and startFlow
            // runs last.
            nativeSmartFlow.initialize(smartFlowMode, (ViewGroup) inflate, smartFlowParams, viewLifecycleOwner, articlesViewModel, getRouter());
            String categoryName = this.categoryName;
            nativeSmartFlow.addView(new CategoryView(nativeSmartFlow, nativeSmartFlow.flowListener, nativeSmartFlow.pdfController, nativeSmartFlow.resizeHandler, nativeSmartFlow.service, homeFeedSection, categoryName));
            nativeSmartFlow.startFlow();
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            CompositeAnalyticsTracker analyticsTracker = serviceLocator.analyticsTracker;
            // Category page URL for analytics
            StringBuilder sb = new StringBuilder();
            // A section whose id is 42 gives /category/42.
            sb.append("/category/");
            sb.append(homeFeedSection.id);
            String pageUrl = sb.toString();
            // A null tracker from the service locator throws here.
            Objects.requireNonNull(analyticsTracker);
            Intrinsics.checkNotNullParameter(pageUrl, "pageURL");
        }
        return inflate;
    }
}
