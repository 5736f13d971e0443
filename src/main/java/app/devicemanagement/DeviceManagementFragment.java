/*
 * Screen that lists the account's devices and lets the user deauthorize them. onCreateView takes
 * the view model factory from the app component and wires the toolbar back button, the retry
 * button and the RecyclerView. It then asks the view model to load with W1 and observes its
 * devices LiveData through DevicesObserver. Tapping a row's deauthorize button runs
 * AuthorizeDialogAction, which opens a confirmation dialog whose positive button hands off to
 * AuthorizeClickListener. The view model is created lazily, so viewModelFactory must be set before
 * the first getViewModel call.
 */
package app.devicemanagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.articledetail.BaseController;

import app.di.AppComponent;
import app.di.ComponentHolder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class DeviceManagementFragment extends BaseController {
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Kotlin Lazy that holds the view model; the first getValue runs ViewModelInitializer, and
     * later calls return the same instance.
     */
    public final kotlin.Lazy viewModel$delegate;
    public final DeviceAdapter adapter;

    public DeviceManagementFragment() {
        this(null);
    }

    public DeviceManagementFragment(Bundle args) {
        super(args);
        this.viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
        // The args given here are kept by the dialog action, which later reads the user name from
        // them when a device is deauthorized.
        this.adapter = new DeviceAdapter(new AuthorizeDialogAction(this, args));
    }

    @Override
    public String getTitle() {
        return getString(R.string.manage_devices);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        // The factory is set only when the component exists. If it is null and no factory was set
        // earlier, the getViewModel call below throws because the lazy initializer finds no
        // factory.
        AppComponent component = ComponentHolder.component;
        if (component != null) {
            this.viewModelFactory = component.viewModelFactoryProvider.get();
        }
        View view = inflater.inflate(R.layout.device_management_view_controller, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final LoadingStatusView statusView = view.findViewById(R.id.data_status_view);
        if (statusView != null && (statusView.getButton() != null)) {
            statusView.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Retry reloads with the same arguments, so a screen opened with a "devices"
                    // list reloads that list instead of running AccountDevicesCallable.
                    DeviceManagementFragment.this.getViewModel().W1(DeviceManagementFragment.this.getArgs());
                }
            });
        }
        ((Toolbar)view.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Activity activity = DeviceManagementFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
        recyclerView.setItemAnimator(null);
        // Loading starts on every view creation, before the observer is registered; LiveData keeps
        // its latest value, so the observer still receives whatever W1 posts.
        getViewModel().W1(getArgs());
        // The fragment is the lifecycle owner, so updates are delivered only while it is at least
        // started.
        getViewModel().devices.observe(this, new DevicesObserver<>(view, this));
        return view;
    }

    public final NotificationHelper getViewModel() {
        return (NotificationHelper) this.viewModel$delegate.getValue();
    }

    /**
     * Row action callback that builds and shows the confirmation dialog for one device, or does
     * nothing when the fragment has no activity; it always returns Unit.
     */
    static final class AuthorizeDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        final DeviceManagementFragment fragment;
        final Bundle args;

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            String activationNumber = (String) p1;
            String clientNumber = (String) p2;
            String clientName = (String) p3;
            Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
            Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
            Intrinsics.checkNotNullParameter(clientName, "clientName");
            Activity activity = fragment.getActivity();
            if (activity != null) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                Activity titleActivity = fragment.getActivity();
                String title;
                String format;
                if (titleActivity != null
                        && (format = titleActivity.getString(R.string.device_management_dialog_title)) != null) {
                    // The dialog title is the title format filled with the client name; without an
                    // activity or a format string, the title is null.
                    title = com.facebook.b_2.a(new Object[]{clientName}, 1, format, "java.lang.String.format(this, *args)");
                } else {
                    title = null;
                }
                builder.setTitle(title);
                Activity messageActivity = fragment.getActivity();
                builder.setMessage((messageActivity != null ? messageActivity.getString(R.string.device_management_dialog_message) : null));
                // Only the positive button starts the deauthorization; the negative button and
                // cancelling just dismiss the dialog.
                builder.setPositiveButton(R.string.device_management_deauthorize, new AuthorizeClickListener(this, clientName, activationNumber, clientNumber));
                builder.setNegativeButton(R.string.btn_cancel, DismissListener.INSTANCE);
                builder.setOnCancelListener(CancelDismissListener.INSTANCE);
                builder.show();
            }

            return Unit.INSTANCE;
        }

        AuthorizeDialogAction(DeviceManagementFragment fragment, Bundle args) {
            super(3);
            this.fragment = fragment;
            this.args = args;
        }
    }

    /**
     * Creates the view model through ViewModelProvider on the fragment's own ViewModelStore, so
     * the instance outlives view recreation for as long as that store lives.
     */
    private final class ViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            ViewModelProvider.Factory factory = DeviceManagementFragment.this.viewModelFactory;
            if (factory != null) {
                ViewModelStore viewModelStore = DeviceManagementFragment.this.getViewModelStore();
                String canonicalName = NotificationHelper.class.getCanonicalName();
                if (canonicalName != null) {
                    Class<NotificationHelper> modelClass = NotificationHelper.class;
                    // The key matches the one ViewModelProvider builds for get(Class), so either
                    // lookup finds the same stored instance.
                    String key = kotlin.jvm.internal.Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                    ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, NotificationHelper.class);

                    Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
                    return (NotificationHelper)viewModel;
                } else {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
            } else {
                // Reached when onCreateView has not yet set the factory; the call throws, so
                // nothing is returned.
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        }

        ViewModelInitializer() {
            super(0);
        }
    }
}
