/*
 * Hosts the collections popup. onCreateView obtains a CollectionsViewModel from the fragment's
 * view-model store, built from its arguments, then inflates the layout and wires up the toolbar,
 * list and loading view. Two LiveData observers then drive the screen: one feeds the list adapter
 * and loading status, the other feeds the toolbar title. Clicks go to small listener classes that
 * call finish, call refresh or return a result, and all of them read the viewModel field, which
 * only onCreateView sets. onDestroyView clears the view fields, and the helpers check them for
 * null before use.
 */
package app.collections;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.articledetail.BaseController;

import app.task.ServiceLocator;

import views.ToolbarUtils;

import collections.viewmodel.CollectionsHost;
import collections.viewmodel.CollectionsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionsFragment extends BaseController {

    /**
     * Holds the CollectionsViewModel obtained in onCreateView, typed as CollectionsHost. Helpers
     * that find it null throw an uninitialized-property error naming "vm".
     */
    public CollectionsHost viewModel;
    public Toolbar toolbar;
    public LoadingStatusView loadingView;
    public RecyclerView recyclerView;

    public CollectionsFragment(Bundle args) {
        super(args);
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);

        final Activity activity = getActivity();
        // The activity is attached to the shared network holder only when the fragment has one;
        // with no activity, nothing is attached.
        if (activity != null) {
            final ServiceLocator container = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(container, "ServiceLocator.getInstance()");
            container.networkHolder.attach(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");

        final Activity activity = this.getActivity();
        final Application application = activity != null
                ? activity.getApplication()
                : null;
        // The factory needs an Application, so a fragment without an activity fails here rather
        // than later.
        Intrinsics.checkNotNull(application);

        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            final Application appContext = application;
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                final Bundle args = CollectionsFragment.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                // Each new view model gets the fragment's args bundle. The factory runs only when
                // the store has no instance under the key yet.
                return (T) new CollectionsViewModel(appContext, args);
            }
        };
        // Same lookup as ViewModelProvider.get with the default key
        final ViewModelStore viewModelStore = this.getViewModelStore();
        final String canonicalName = CollectionsViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is built from the class name, so a recreated view gets back the view model
        // already in the store, with its state, instead of a new one.
        final String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, CollectionsViewModel.class);

        Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
        this.viewModel = (CollectionsHost) viewModel;
        final View view = inflater.inflate(R.layout.collections_popup, container, false);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        // initialise views
        this.toolbar = (Toolbar) view.findViewById(R.id.oem_collections_toolbar);
        this.loadingView = (LoadingStatusView) view.findViewById(R.id.collections_loading_status_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.collections_list);
        // set up UI
        final RecyclerView listView = this.recyclerView;
        Intrinsics.checkNotNull(listView);

        final View toolbarView = view.findViewById(R.id.oem_collections_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.oem_collections_toolbar)");
        final Toolbar toolbar = (Toolbar) toolbarView;
        listView.getContext();
        // Orientation 1 is vertical, and false means items are laid out top to bottom, not
        // reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(listView.getContext(), 1, false);
        listView.setLayoutManager(layoutManager);
        // The scroll listener recolors this view's toolbar as the list scrolls.
        listView.addOnScrollListener(new ToolbarScrollListener(toolbar));
        // show either the title or the logo
        ViewGroup toolbarParent = this.toolbar;
        if (toolbarParent != null) {
            final TextView title = (TextView) toolbarParent.findViewById(R.id.oem_collections_title);
            if (title != null) {
                final CollectionsHost collections = this.viewModel;
                if (collections == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // Title and logo get opposite visibility from the same flag: with collections
                // disabled the title shows and the logo hides, and the reverse happens when they
                // are enabled.
                final boolean singleCollection = !collections.isCollectionsEnabled();
                ToolbarUtils.setVisible(title, singleCollection);
            }
        }
        toolbarParent = this.toolbar;
        if (toolbarParent != null) {
            final ImageView logo = (ImageView) toolbarParent.findViewById(R.id.oem_collections_logo);
            if (logo != null) {
                final CollectionsHost collections = this.viewModel;
                if (collections == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                final boolean multipleCollections = collections.isCollectionsEnabled();
                ToolbarUtils.setVisible(logo, multipleCollections);
            }
        }
        toolbarParent = this.toolbar;
        if (toolbarParent != null) {
            final ImageView close = (ImageView) toolbarParent.findViewById(R.id.oem_collections_close);
            if (close != null) {
                // The close button finishes the fragment without setting a result.
                close.setOnClickListener(new CloseClickListener(this));
            }
        }
        // retry button of the loading status view
        final LoadingStatusView statusView = this.loadingView;
        if (statusView != null) {
            final View retryBtn = statusView.getButton();
            if (retryBtn != null) {
                // The retry button calls refresh on the view model.
                retryBtn.setOnClickListener(new RetryClickListener(this));
            }
        }
        // data observers
        final CollectionsHost collections = this.viewModel;
        if (collections == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        // Observing with the view lifecycle owner stops updates once the view is destroyed. The
        // first emission also creates and installs the list adapter.
        collections.getCollections().observe(getViewLifecycleOwner(), new CollectionsObserver<>(this));

        final CollectionsHost latestCollections = this.viewModel;
        if (latestCollections == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        // Fills the toolbar title whenever the latest-collection LiveData delivers a value.
        latestCollections.getLatestCollection().observe(getViewLifecycleOwner(), new OemTitleObserver<>(this));

        return view;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Dropping the view references lets the old view be collected; any later callback sees
        // null and skips its UI work.
        toolbar = null;
        recyclerView = null;
        loadingView = null;
    }
}
