/*
 * Screen controller that lists IxnoTor subscriptions and lets the user cancel them. onCreateView
 * gets or creates the IxnoTorViewModel and connects its LiveData to the observer classes in this
 * package. It then inflates the layout and attaches a PreferenceAdapter whose item clicks lead to
 * the unsubscribe dialog. The listeners and observers share the public viewModel, list, statusView
 * and toolbar fields. viewModel must be set before any of them runs, and the view fields are
 * nulled again in onDestroyView.
 */
package ixnotor.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.articledetail.BaseController;
import app.subscriptions.IxnoTorViewModel;

import text.Strings;

import views.ToolbarUtils;

import kotlin.jvm.internal.Intrinsics;

import ui.preference.PreferenceAdapter;

public final class LoginController extends BaseController {
    /**
     * Set in onCreateView; the listeners that read it throw an uninitialized-property exception if
     * it is still null.
     */
    public IxnoTorViewModel viewModel;
    public RecyclerView list;
    public LoadingStatusView statusView;
    public Toolbar toolbar;
    /**
     * Kept across view recreation so dialogEvent gets only one observer for the controller's whole
     * life.
     */
    private boolean errorObserverAdded;

    public LoginController(Bundle bundle) {
        super(bundle);
    }

    /**
     * The toolbar is hidden when the "hideToolbar" argument is true; a missing argument counts as
     * false, so the toolbar stays visible.
     */
    public final void applyToolbarVisibility() {
        Toolbar toolbar = this.toolbar;
        // Null before the view is created, in which case the call does nothing.
        if (toolbar != null) {
            ToolbarUtils.setVisible(toolbar, !getArgs().getBoolean("hideToolbar", false));
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.pref_ixnotor);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = getActivity();
        // A controller with no activity yields a null application, which checkNotNull below turns
        // into an exception.
        Application application = activity != null ? activity.getApplication() : null;
        // An Application is required because the view model factory passes it to
        // IxnoTorViewModel.
        Intrinsics.checkNotNull(application);
        // A local copy so the anonymous factory can capture the application.
        Application application2 = application;
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> cls) {
                Intrinsics.checkNotNullParameter(cls, "modelClass");
                Application app = application2;
                Bundle args = LoginController.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                // The controller's arguments are passed to the view model, so it sees the same
                // Bundle the controller was created with.
                return (T) new IxnoTorViewModel(app, args);
            }
        };
        // Reuse the view model kept in the store under its default key, or create and store a new one
        ViewModelStore viewModelStore = getViewModelStore();
        // getCanonicalName returns null only for local and anonymous classes, which cannot have a
        // store key.
        String canonicalName = IxnoTorViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<IxnoTorViewModel> cls = IxnoTorViewModel.class;
        String str = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = new ViewModelProvider(viewModelStore, factory).get(str, IxnoTorViewModel.class);
            // When the key is missing or holds another type, a new model is created and stored.
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        this.viewModel = (IxnoTorViewModel) model;
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        IxnoTorViewModel ixnoTorViewModel = this.viewModel;
        if (ixnoTorViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Error events follow the controller's lifecycle and are observed once. Busy and list state
        // follow the view's lifecycle, so those two observers go away with each view.
        if (!this.errorObserverAdded) {
            this.errorObserverAdded = true;
            ixnoTorViewModel.dialogEvent.observe(this, new ErrorMessageObserver<>(this));
        }
        IxnoTorViewModel ixnoTorViewModel2 = this.viewModel;
        if (ixnoTorViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Busy state shows or hides the progress dialog through ProgressVisibilityObserver.
        ixnoTorViewModel2.busy.observe(getViewLifecycleOwner(), new ProgressVisibilityObserver<>(this));
        // The text built from the two no-subscriptions strings becomes the empty-list message
        // passed to SubscriptionsListObserver.
        String format = com.facebook.b_2.a(new Object[]{context.getString(R.string.subscriptions_no_subscriptions_title),
                context.getString(R.string.subscriptions_no_subscriptions_title_summary)}, 2,
                "%s\n%s", "java.lang.String.format(format, *args)");
        IxnoTorViewModel ixnoTorViewModel3 = this.viewModel;
        if (ixnoTorViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ixnoTorViewModel3.ixnoTorState.observe(getViewLifecycleOwner(), new SubscriptionsListObserver<>(this, format));
        // Inflated with attachToRoot false, so the container attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.pr_ixnotor, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        Toolbar toolbar2 = (Toolbar) inflate.findViewById(R.id.toolbar);
        if (toolbar2 != null) {
            // The navigation button goes back through the router.
            toolbar2.setNavigationOnClickListener(new NavigateBackListener(this));
        }
        this.list = (RecyclerView) inflate.findViewById(R.id.ixnotor_list);
        this.toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
        // Must run after this.toolbar is assigned, or the visibility argument would not be applied
        // to the new toolbar.
        applyToolbarVisibility();
        LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.ixnotor_status_view);
        this.statusView = loadingStatusView;
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                // The status view's button reloads the subscriptions.
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
        RecyclerView recyclerView = this.list;
        if (recyclerView != null) {
            inflate.getContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not
            // reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        }
        RecyclerView recyclerView2 = this.list;
        if (recyclerView2 != null) {
            PreferenceAdapter preferenceAdapter = new PreferenceAdapter();
            // Tapping a subscription opens the unsubscribe confirmation through
            // UnsubscribeRequestListener.
            preferenceAdapter.listener = new UnsubscribeRequestListener(this);
            recyclerView2.setAdapter(preferenceAdapter);
        }
        return inflate;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // The references are cleared so later LiveData updates skip the old views;
        // SubscriptionsListObserver treats a null list as no adapter.
        this.list = null;
        this.statusView = null;
    }
}
