/*
 * Shows a dialog that lists channels. onCreateView gets a ChannelsViewModel scoped to this
 * controller's ViewModelStore, inflates the layout, wires the list, toolbar, close and retry
 * controls, and observes the view model's channel items through ChannelsObserver. The listeners in
 * this package keep a reference to this controller and read its public recyclerView,
 * loadingStatusView and viewModel fields, so those fields are shared state. The views exist only
 * between onCreateView and onDestroyView, and viewModel is set in onCreateView before anything
 * observes it. onPointChanged reports a fixed dialog size, and onAttach attaches the shared
 * network holder to the hosting activity.
 */
package app.channels;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.articledetail.BaseController;
import app.articledetail.PointCallback;

import app.task.ServiceLocator;

import channels.state.ChannelsSource;
import channels.state.ChannelsViewModel;

import text.Strings;
import kotlin.jvm.internal.Intrinsics;
import display.DensityUtils;

public final class ChannelsDialogFragment extends BaseController implements PointCallback {
    /**
     * Set in onCreateView and cleared in onDestroyView. ChannelsObserver checks it for null, so an
     * emission that arrives after the view is gone leaves the list alone.
     */
    public RecyclerView recyclerView;
    public LoadingStatusView loadingStatusView;

    /**
     * Null until the first onCreateView runs; RetryClickListener throws an uninitialized-property
     * exception if its button is clicked before then.
     */
    public ChannelsSource viewModel;

    public ChannelsDialogFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onPointChanged(int i, Point outSize) {
        Intrinsics.checkNotNullParameter(outSize, "outSize");
        View view = getView();
        if (view != null) {
            Resources resources = view.getResources();
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dialog_width);
            int height = DensityUtils.dpToPx(600);
            outSize.x = dimensionPixelOffset;
            outSize.y = height;
        }
    }

    @Override
    public void onAttach(View view) {
       Intrinsics.checkNotNullParameter(view, "view");
       super.onAttach(view);
       // super.onAttach always runs first; with no activity the network holder is simply not
       // attached.
       Activity activity = getActivity();
        if (activity != null) {
           ServiceLocator container = ServiceLocator.getInstance();
           Intrinsics.checkNotNullExpressionValue(container, "ServiceLocator.getInstance()");
          container.networkHolder.attach(activity);
        }
        }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = getActivity();
        Application application = activity != null ? activity.getApplication() : null;
        Intrinsics.checkNotNull(application);
        final Application application2 = application;
        // The factory ignores the requested class and always builds a ChannelsViewModel from the
        // application and this controller's args, so it is only valid for that class, and the args
        // must be non-null.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> clazz) {
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                Application application = application2;
                Bundle bundle = ChannelsDialogFragment.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(bundle, "args");
                return (T) new ChannelsViewModel(application, bundle);
            }
        };
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ChannelsViewModel.class.getCanonicalName();
        // ViewModelProvider rejects ViewModel classes that have no canonical name, and the same
        // rule is applied here before the key is built from that name.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ChannelsViewModel> modelClass = ChannelsViewModel.class;
        // This is the key format ViewModelProvider.get(Class) uses by default. Later calls against
        // the same ViewModelStore therefore get back the stored instance instead of a new one.
        String key = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = new ViewModelProvider(viewModelStore, factory).get(key, ChannelsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        this.viewModel = (ChannelsSource) model;
           // attachToRoot is false so the caller adds the view; inflating against viewGroup still
           // gives the root view proper layout params.
           View inflate = layoutInflater.inflate(R.layout.oem_channels, viewGroup, false);
           Intrinsics.checkNotNullExpressionValue(inflate, "view");
          this.recyclerView = (RecyclerView) inflate.findViewById(R.id.oem_channels_list);
          this.loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.oem_channels_loading_status_view);
           RecyclerView recyclerView = this.recyclerView;
           // The list view is required, so a layout without oem_channels_list fails here. A
           // missing loading view is tolerated below.
           Intrinsics.checkNotNull(recyclerView);
           View findViewById = inflate.findViewById(R.id.oem_channels_toolbar);
           Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.oem_channels_toolbar)");
           Toolbar toolbar = (Toolbar) findViewById;
           RecyclerView recyclerView2 = recyclerView;
           recyclerView2.getContext();
           // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
           recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 1, false));
           recyclerView2.addOnScrollListener(new ToolbarScrollListener(toolbar));
           inflate.findViewById(R.id.oem_channels_close).setOnClickListener(new CloseClickListener(this));
           LoadingStatusView loadingStatusView = this.loadingStatusView;
           if (loadingStatusView != null) {
               View button = loadingStatusView.getButton();
               if (button != null) {
                   button.setOnClickListener(new RetryClickListener(this));
               }
           }
           ChannelsSource channelsSource = this.viewModel;
           if (channelsSource != null) {
               // Observing with the view lifecycle owner stops deliveries once the view is
               // destroyed, so a recreated view registers a fresh observer without stacking
               // duplicates.
               channelsSource.getChannelItems().observe(getViewLifecycleOwner(), new ChannelsObserver<>(this));
               return inflate;
           }
           Intrinsics.throwUninitializedPropertyAccessException("vm");
           throw null;
       }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Drops the view references so the controller does not hold on to destroyed views; the
        // observer and listeners then see null.
        this.recyclerView = null;
        this.loadingStatusView = null;
    }
}
