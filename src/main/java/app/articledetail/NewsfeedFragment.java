/*
 * Shows articles similar to one article in a NativeSmartFlow. onCreateView takes the view model
 * factory from the app component, wires a SmartFlowListener, and obtains an ArticlesViewModel from
 * this controller's view model store. It then initializes the flow in Similar mode and asks it for
 * articles similar to the stored article, so article must be set before onCreateView.
 */
package app.articledetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.article.Article;
import app.di.AppComponent;
import app.di.AppComponentBase;
import app.di.ComponentHolder;
import app.task.ServiceLocator;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.Objects;

import lormerex.ArticlesViewModel;
import flow.SmartFlowParams;
import kotlin.jvm.internal.Intrinsics;

public final class NewsfeedFragment extends BaseController {

    public ViewModelProvider.Factory viewModelFactory;

    public Article article;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        AppComponent appComponent = ComponentHolder.component;
        if (appComponent != null) {
            // When no app component exists, the factory keeps whatever value it held before, which
            // is null on a first call.
            this.viewModelFactory = appComponent.viewModelFactoryProvider.get();
        }
        View view = layoutInflater.inflate(R.layout.newsfeed, viewGroup, false);
        View view2 = view;
        ((NativeSmartFlow) view2.findViewById(R.id.webview)).setListener(new SmartFlowListener(view, (NativeSmartFlow) view2.findViewById(R.id.webview), this));
        NativeSmartFlow nativeSmartFlow = (NativeSmartFlow) view2.findViewById(R.id.webview);
        SmartFlow.SmartFlowMode smartFlowMode = SmartFlow.SmartFlowMode.Similar;
        ViewGroup viewGroup2 = (ViewGroup) view;

        SmartFlowParams smartFlowProperties = new SmartFlowParams();
        LifecycleBridge<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
        ViewModelProvider.Factory factory = viewModelFactory;

        final ViewModelStore viewModelStore = getViewModelStore();
        final Class<ArticlesViewModel> canonicalName = ArticlesViewModel.class;
        // The canonical name is null for local and anonymous classes, and that case leads to the
        // exception at the end.
        String simpleName = canonicalName.getCanonicalName();
        if (simpleName != null) {
            StringBuilder sb = new StringBuilder();
            // Builds the same key that ViewModelProvider.get(Class) uses, so callers using that
            // form share this instance for as long as this store lives.
            sb.append("androidx.lifecycle.ViewModelProvider.DefaultKey:");
            sb.append(simpleName);
            String sb2 = sb.toString();
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(sb2, canonicalName);
            Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
            // The flow is initialized with the root view as container and this controller's router
            // before the similar articles are requested.
            nativeSmartFlow.initialize(smartFlowMode, viewGroup2, smartFlowProperties, viewLifecycleOwner, (ArticlesViewModel) viewModel, getRouter());
            Article article = this.article;
            // Without an article this throws UninitializedPropertyAccessException after the flow
            // has already been initialized, and no view is returned.
            if (article != null) {
                ((NativeSmartFlow) view2.findViewById(R.id.webview)).showSimilarArticles(article);
                ServiceLocator instance = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                // Only checks that the ad manager exists; a null one throws NullPointerException.
                Objects.requireNonNull(instance.adManager);
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("article");
            throw null;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }


}
