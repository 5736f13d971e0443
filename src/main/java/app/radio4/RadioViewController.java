/*
 * Drives the radio listening screen. onCreateView obtains a PlayerViewModel from the view model
 * store, inflates the layout and finds the issue's library item from the "issue_cid" and
 * "issue_date" arguments. It then stores the widgets in public fields and registers observers and
 * listeners from this package, which read those fields and the view model. Work tied to the view
 * model's lifetime, such as service-connection observers and event-bus subscriptions, is added
 * only when a new view model is first bound. A text-to-speech setup loop runs through
 * requestTtsInstall, onActivityResult and showErrorAlert, and ends in sendForceEnglishCommand or
 * finish.
 */
package app.radio4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;


import app.access.RadioPlayer;
import app.articledetail.BaseController;
import app.rx.EventBus;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import app.di3.AppComponent;
import app.di3.ComponentRegistry;
import app.events.RadioEvent;
import core.controller.ContentLoadResult;
import app.issues2.ContentScope;
import app.logging.AppLog;
import app.playback.ConnectedObserver;
import app.playback.ContentLoadConsumer;
import app.playback.NowPlayingObserver;
import app.playback.RadioEventConsumer;
import app.playback.PlayerViewModel;
import app.playback.ServicePlaybackStateObserver;
import text.Strings;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.view.DotPager;

import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RadioViewController extends BaseController {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the controller.
     */
    public final Handler handler = new Handler();

    /**
     * These view fields stay null until onCreateView looks them up, and any one stays null if its
     * id is missing from the layout; the helper observers and listeners check them for null before
     * use.
     */
    public ViewSwitcher articlePreviewSwitcher = null;
    public ImageView articlePreviewImage = null;
    public ImageView speedButton = null;
    public TextView toolbarTitle = null;
    public ImageView toolbarMasthead = null;
    public TextView positionView = null;
    public DotPager dotPager = null;
    public SeekBar progressBar = null;
    public TextView playedView = null;
    /**
     * Fetched from the app component at the start of every onCreateView and used there to build
     * the view model provider.
     */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
    /**
     * Released in onDestroy when set.
     */
    public RadioPlayer radioPlayer;
    /**
     * Found by issue prefix and parsed date; left unchanged when the "issue_date" argument is
     * absent.
     */
    public MyLibraryItem libraryItem;
    /**
     * Built only when a library item exists, the platform reports PDF support and the item's PDF
     * is valid; otherwise it keeps its previous value.
     */
    public ImageContext document;
    /**
     * The home-feed variant when "issue_cid" is missing, the plain variant otherwise; onCreateView
     * inserts it beneath the preview switcher.
     */
    public RadioPagePreview preview;
    /**
     * Replaced on every onCreateView with the instance from the view model store; the static
     * accessors throw UninitializedPropertyAccessException while it is null.
     */
    public PlayerViewModel viewModel;

    /**
     * The bundle goes to BaseController; onCreateView later reads the "issue_cid" and "issue_date"
     * strings through getArgs().
     */
    public RadioViewController(Bundle bundle) {
        super(bundle);
    }

    // Formats a number of seconds as m:ss.
    public static final String formatTime(RadioViewController radioViewController, int seconds) {
        // The controller is only checked for null; the result depends on seconds alone.
        Objects.requireNonNull(radioViewController);
        // Minutes are not folded into hours: 125 gives "2:05" and 3725 gives "62:05".
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        StringBuilder builder;
        // A remainder below 10 gets a leading zero, so 65 gives "1:05" rather than "1:5"; 70 takes
        // the other branch and gives "1:10".
        if (remainder < 10) {
            builder = new StringBuilder();
            builder.append(minutes);
            builder.append(":0");
        } else {
            builder = new StringBuilder();
            builder.append(minutes);
            builder.append(':');
        }
        builder.append(remainder);
        return builder.toString();
    }

    /**
     * Returns the view model, or throws Kotlin's UninitializedPropertyAccessException if
     * onCreateView has not set it yet; MediaControllerAction and getViewModel both go through
     * here.
     */
    public static final PlayerViewModel requireViewModel(RadioViewController radioViewController) {
        PlayerViewModel surveyViewModel = radioViewController.viewModel;
        if (surveyViewModel != null) {
            return surveyViewModel;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        // Never reached, because the call above always throws; it only gives the method an ending
        // statement for Java's flow checks.
        throw null;
    }

    /**
     * Launches the platform's install-TTS-data activity with the given request code, so its result
     * comes back to onActivityResult; TtsCheckRunnable uses 10000, and the retry after the "not
     * installed" alert uses 10001. If no activity can handle the intent, the failure is logged and
     * a non-cancelable error dialog is shown whose Cancel button finishes the screen.
     */
    public static final void requestTtsInstall(RadioViewController radioViewController, int requestCode) {
        Objects.requireNonNull(radioViewController);
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        try {
            PlayerViewModel surveyViewModel = radioViewController.viewModel;
            if (surveyViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Playback is toggled before the launch, so the toggle has already happened even when
            // the launch fails below.
            surveyViewModel.togglePlayPause();
            radioViewController.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            AppLog.logThrowable("RadioViewController", exception);
            View view = radioViewController.getView();
            // Without a view or its context, no dialog is shown and the screen stays open.
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_tts_not_supported);
                    // Not cancelable, so the only way out is the button, which finishes the
                    // screen.
                    builder.setCancelable(false);
                    FinishDialogClickListener finishDialogClickListener = new FinishDialogClickListener(radioViewController);
                    builder.setNegativeButton(radioViewController.getString(R.string.btn_cancel), finishDialogClickListener);
                    builder.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000) {
            if (requestCode != 10001) {
                if (requestCode == 10002) {
                    // 1 is the value of TextToSpeech.Engine.CHECK_VOICE_DATA_PASS.
                    if (resultCode == 1) {
                        sendForceEnglishCommand();
                    } else {
                        String string = getString(R.string.tts_not_installed);
                        String string2 = getString(R.string.btn_ok);
                        RadioViewController controller = this;
                        Runnable ok = new Runnable() {
                            @Override
                            public final void run() {
                                // OK restarts the install with code 10001, so its result leads on
                                // to the CHECK_TTS_DATA step.
                                RadioViewController.requestTtsInstall(controller, 10001);
                            }
                        };
                        FinishActivityRunnable cancel = new FinishActivityRunnable(controller);
                        controller.showErrorAlert(string, string2, null, ok, cancel, null);
                    }
                }
            } else {
                // A failure to start the check is only printed; no alert or finish follows, so the
                // screen stays as it is.
                try {
                    startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else {
            sendForceEnglishCommand();
        }
        // The superclass is called last for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends "COMMAND_TTS_FORCE_ENGLISH" with an empty argument bundle over the view model's
     * service connection; throws UninitializedPropertyAccessException when the view model is not
     * set yet, for example before onCreateView.
     */
    public final void sendForceEnglishCommand() {
        PlayerViewModel surveyViewModel = this.viewModel;
        if (surveyViewModel != null) {
            Bundle bundle = new Bundle();
            Objects.requireNonNull(surveyViewModel);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("COMMAND_TTS_FORCE_ENGLISH", "command");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "args");
            surveyViewModel.serviceConnection.sendCommand("COMMAND_TTS_FORCE_ENGLISH", bundle);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Shows a non-cancelable alert with message str and no title. It has a positive button
     * labelled str2, a Cancel negative button and a neutral button labelled str3. Each button
     * dismisses the dialog and then runs its own runnable (runnable, runnable2 and runnable3
     * respectively) when that runnable is not null. Nothing is shown while the screen is finishing
     * or has no view or context.
     */
    public final void showErrorAlert(String str, String str2, String str3, Runnable runnable, Runnable runnable2, Runnable runnable3) {
        if (isFinishing()) {
            return;
        }
        View view = getView();
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle(null);
                builder.setMessage(str);
                builder.setCancelable(false);
                // Final copies let the anonymous listeners capture each argument.
                final Runnable runnable4 = runnable2;
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                        // The dialog is dismissed before the action runs, so an action that opens
                        // another dialog or finishes the screen acts after this one is dismissed.
                        dialogInterface.dismiss();
                        Runnable onClick = runnable4;
                        if (onClick != null) {
                            onClick.run();
                        }
                    }
                };
                // The negative label is fixed to the Cancel string; callers choose only the
                // positive and neutral labels.
                builder.setNegativeButton(getString(R.string.btn_cancel), onClickListener);
                final Runnable runnable5 = runnable;
                DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                        dialogInterface.dismiss();
                        Runnable onClick = runnable5;
                        if (onClick != null) {
                            onClick.run();
                        }
                    }
                };
                builder.setPositiveButton(str2, onClickListener2);
                final Runnable runnable6 = runnable3;
                DialogInterface.OnClickListener onClickListener3 = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                        dialogInterface.dismiss();
                        Runnable onClick = runnable6;
                        if (onClick != null) {
                            onClick.run();
                        }
                    }
                };
                builder.setNeutralButton(str3, onClickListener3);
                builder.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The whole body is wrapped so that checked exceptions, such as the ParseException from
        // the date parse, pass out unchanged through rethrow, which this method does not declare.
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            // A null container throws here, so this screen must be inflated into a parent.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "container");
            ComponentRegistry component = ComponentRegistry.Holder.component;
            // The app component must be registered before this screen is created; otherwise this
            // throws.
            if (component == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("component");
                throw null;
            }
            this.viewModelFactory = ((AppComponent) component).viewModelFactory.get();
            androidx.lifecycle.ViewModelProvider.Factory viewModelProvider = this.viewModelFactory;
            if (viewModelProvider != null) {
                androidx.lifecycle.ViewModelStore viewModelStore = getViewModelStore();
                Class<PlayerViewModel> modelClass = PlayerViewModel.class;
                // The canonical name forms the store key; only local and anonymous classes lack
                // one.
                String canonicalName = modelClass.getCanonicalName();
                if (canonicalName != null) {
                    // Reuse the stored view model for this key, or create and store a new one
                    String key = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                    // The key matches the format ViewModelProvider uses for its default key, so
                    // get(PlayerViewModel.class) on the same store returns this same instance.
                    androidx.lifecycle.ViewModel storedModel = new androidx.lifecycle.ViewModelProvider(viewModelStore, viewModelProvider).get(key, modelClass);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(storedModel, "provider.get(T::class.java)");
                    // True when the store hands back a different instance than the field holds, as
                    // on the first call (field null) or after a new view model is created. When
                    // only the view is rebuilt and the store returns the same instance, it is
                    // false, so the controller-lifetime observers and subscriptions below are not
                    // registered twice.
                    boolean firstBinding = this.viewModel != storedModel;
                    this.viewModel = (PlayerViewModel) storedModel;
                    // attachToRoot is false: the view is returned for the framework to attach, not
                    // added to the container here.
                    View view = layoutInflater.inflate(R.layout.radio_listen, viewGroup, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
                    String string = getArgs().getString("issue_cid");
                    String string2 = getArgs().getString("issue_date");
                    // issue_date must be eight digits in year-month-day order; a parse failure
                    // throws ParseException out of this method via rethrow. A null issue_cid is
                    // still passed as the prefix.
                    if (string2 != null) {
                        this.libraryItem = ServiceLocator.getInstance().getMyLibrary().findByPrefixAndDate(string, new SimpleDateFormat("yyyyMMdd", Locale.US).parse(string2));
                    }
                    MyLibraryItem entry = this.libraryItem;
                    if (entry != null && PdfDocument.isPDFSupported() && entry != null && entry.isPdfValid()) {
                        this.document = new ImageContext(this.libraryItem, true);
                    }
                    // Without an activity, no preview is built and the switcher is not looked up,
                    // so articlePreviewSwitcher stays null and setupGestures later attaches
                    // nothing.
                    Activity activity = getActivity();
                    if (activity != null) {
                        this.preview = string == null ? new HomeFeedRadioPagePreview(activity) : new RadioPagePreview(activity);
                        RadioPagePreview previewWithDarkening = this.preview;
                        if (previewWithDarkening != null) {
                            // -1 is MATCH_PARENT for both width and height, so the preview fills
                            // its parent.
                            previewWithDarkening.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        }
                        ViewSwitcher viewSwitcher = (ViewSwitcher) view.findViewById(R.id.article_preview_switcher);
                        this.articlePreviewSwitcher = viewSwitcher;
                        ViewParent parent = viewSwitcher != null ? viewSwitcher.getParent() : null;
                        // If the switcher is missing or its parent is not a ViewGroup, the preview
                        // is built but never added.
                        if (!(parent instanceof ViewGroup)) {
                            parent = null;
                        }
                        ViewGroup viewGroup2 = (ViewGroup) parent;
                        if (viewGroup2 != null) {
                            // Index 0 makes the preview the first child drawn, so it sits beneath
                            // its siblings such as the switcher.
                            viewGroup2.addView(this.preview, 0);
                        }
                    }
                    // Views are looked up in the newly inflated layout, which replaces any
                    // references kept from a previous view.
                    this.articlePreviewImage = (ImageView) view.findViewById(R.id.article_preview_image);
                    this.speedButton = (ImageView) view.findViewById(R.id.playback_control_speed);
                    this.toolbarTitle = (TextView) view.findViewById(R.id.radio_toolbar_title);
                    this.toolbarMasthead = (ImageView) view.findViewById(R.id.radio_toolbar_masthead);
                    this.positionView = (TextView) view.findViewById(R.id.radio_toolbar_current_position);
                    this.dotPager = (DotPager) view.findViewById(R.id.dotPager);
                    this.progressBar = (SeekBar) view.findViewById(R.id.radio_playback_progress);
                    this.playedView = (TextView) view.findViewById(R.id.radio_playback_played);
                    PlayerViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        // These observers use the view lifecycle owner, so they are removed when
                        // the view is destroyed and added again on each onCreateView without
                        // piling up.
                        viewModel.metadataData.observe(getViewLifecycleOwner(), new RadioItemObserver(this));
                        PlayerViewModel viewModel2 = this.viewModel;
                        if (viewModel2 != null) {
                            viewModel2.viewModeData.observe(getViewLifecycleOwner(), new PlaybackStateObserver(this));
                            PlayerViewModel viewModel3 = this.viewModel;
                            if (viewModel3 != null) {
                                // Both booleans are mapped value for value before they are
                                // observed; a null in pausedData or playingStateData would throw
                                // in the mapper.
                                androidx.lifecycle.Transformations.map(viewModel3.pausedData, new ValueBooleanMapper()).observe(getViewLifecycleOwner(), new PauseIconObserver(this));
                                PlayerViewModel viewModel4 = this.viewModel;
                                if (viewModel4 != null) {
                                    androidx.lifecycle.Transformations.map(viewModel4.playingStateData, new BooleanValueMapper()).observe(getViewLifecycleOwner(), new PlayIconObserver(this));
                                    PlayerViewModel viewModel5 = this.viewModel;
                                    if (viewModel5 != null) {
                                        viewModel5.bufferingData.observe(getViewLifecycleOwner(), new PlaybackControlsObserver(this));
                                        PlayerViewModel viewModel6 = this.viewModel;
                                        if (viewModel6 != null) {
                                            viewModel6.playlistData.observe(getViewLifecycleOwner(), new TocVisibilityObserver(this));
                                            PlayerViewModel viewModel7 = this.viewModel;
                                            if (viewModel7 != null) {
                                                ((androidx.lifecycle.MutableLiveData) viewModel7.sessionToken.getValue()).observe(getViewLifecycleOwner(), new ConnectedArgsObserver(this));
                                                PlayerViewModel viewModel8 = this.viewModel;
                                                if (viewModel8 != null) {
                                                    // DurationObserver sets the progress bar's maximum
                                                    // from this data.
                                                    viewModel8.durationData.observe(getViewLifecycleOwner(), new DurationObserver(this));
                                                    PlayerViewModel viewModel9 = this.viewModel;
                                                    if (viewModel9 != null) {
                                                        viewModel9.progressData.observe(getViewLifecycleOwner(), new ProgressObserver(this));
                                                        PlayerViewModel viewModel10 = this.viewModel;
                                                        if (viewModel10 != null) {
                                                            viewModel10.remainingData.observe(getViewLifecycleOwner(), new RateObserver(this));
                                                            PlayerViewModel viewModel11 = this.viewModel;
                                                            if (viewModel11 != null) {
                                                                viewModel11.seekPositionData.observe(getViewLifecycleOwner(), new LeftTimeObserver(this));
                                                                PlayerViewModel viewModel12 = this.viewModel;
                                                                if (viewModel12 != null) {
                                                                    viewModel12.currentItemData.observe(getViewLifecycleOwner(), new SectionObserver(this));
                                                                    PlayerViewModel viewModel13 = this.viewModel;
                                                                    if (viewModel13 != null) {
                                                                        viewModel13.playbackStateData.observe(getViewLifecycleOwner(), new ArticleObserver(this));
                                                                        PlayerViewModel viewModel14 = this.viewModel;
                                                                        if (viewModel14 != null) {
                                                                            viewModel14.coverImageData.observe(getViewLifecycleOwner(), new CoverImageObserver(this));
                                                                            PlayerViewModel viewModel15 = this.viewModel;
                                                                            if (viewModel15 != null) {
                                                                                viewModel15.contentReadyData.observe(getViewLifecycleOwner(), new TimelineVisibilityObserver(this));
                                                                                PlayerViewModel viewModel16 = this.viewModel;
                                                                                if (viewModel16 != null) {
                                                                                    ((androidx.lifecycle.MutableLiveData) viewModel16.browserLazy.getValue()).observe(getViewLifecycleOwner(), new TtsCheckObserver(this));
                                                                                    PlayerViewModel viewModel17 = this.viewModel;
                                                                                    if (viewModel17 != null) {
                                                                                        ((androidx.lifecycle.MutableLiveData) viewModel17.controllerLazy.getValue()).observe(getViewLifecycleOwner(), new TtsMissingObserver(this));
                                                                                        PlayerViewModel viewModel18 = this.viewModel;
                                                                                        if (viewModel18 != null) {
                                                                                            viewModel18.notice.observe(getViewLifecycleOwner(), new ServiceObserver(this));
                                                                                            PlayerViewModel viewModel19 = this.viewModel;
                                                                                            if (viewModel19 != null) {
                                                                                                viewModel19.failedData.observe(getViewLifecycleOwner(), new NoRadioObserver(this));
                                                                                                PlayerViewModel viewModel20 = this.viewModel;
                                                                                                if (viewModel20 != null) {
                                                                                                    viewModel20.titleData.observe(getViewLifecycleOwner(), new TitleObserver(this));
                                                                                                    PlayerViewModel viewModel21 = this.viewModel;
                                                                                                    if (viewModel21 != null) {
                                                                                                        if (firstBinding) {
                                                                                                            // These use the controller as lifecycle owner, not
                                                                                                            // the view, so they outlive a rebuilt view;
                                                                                                            // firstBinding keeps them from being added again for
                                                                                                            // the same view model.
                                                                                                            viewModel21.serviceConnection.isConnected.observe(this, new ConnectedObserver<>(viewModel21));
                                                                                                            viewModel21.serviceConnection.playbackState.observe(this, new ServicePlaybackStateObserver<>(viewModel21));
                                                                                                            viewModel21.serviceConnection.nowPlaying.observe(this, new NowPlayingObserver<>(viewModel21));
                                                                                                        }
                                                                                                        // Playback speed is reset from the user preferences
                                                                                                        // on every view creation, overwriting any speed the
                                                                                                        // view model held.
                                                                                                        androidx.lifecycle.MutableLiveData<Integer> speedData = viewModel21.playbackSpeedData;
                                                                                                        ServiceLocator serviceLocator = ServiceLocator.getInstance();
                                                                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                                                                                                        AppPreferences userSettings = serviceLocator.getUserSettings();
                                                                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings, "ServiceLocator.getInstance().userSettings");
                                                                                                        // A null locator or settings object throws at the
                                                                                                        // checks above, before the speed is read.
                                                                                                        speedData.setValue(userSettings.getPlaybackSpeed());
                                                                                                        // Radio events arrive on the scheduler given by
                                                                                                        // AndroidSchedulers.mainThread(). The subscription belongs to the view
                                                                                                        // model's disposables, so it lasts as long as the
                                                                                                        // view model.
                                                                                                        if (firstBinding) {
                                                                                                            io.reactivex.disposables.Disposable subscription = EventBus.INSTANCE.listen(RadioEvent.class).i(AndroidSchedulers.mainThread()).l(new RadioEventConsumer<>(viewModel21));
                                                                                                            viewModel21.disposables.add(subscription);
                                                                                                            // What the service loads, and the length and position of what it plays (ms; the
                                                                                                            // observers take ms for the length and seconds for the position).
                                                                                                            viewModel21.disposables.add(EventBus.INSTANCE.listen(ContentLoadResult.class).i(AndroidSchedulers.mainThread()).l(new ContentLoadConsumer<>(viewModel21)));
                                                                                                            // The long-to-int cast keeps the low 32 bits, so
                                                                                                            // lengths up to Integer.MAX_VALUE milliseconds pass
                                                                                                            // unchanged.
                                                                                                            androidx.lifecycle.Transformations.map(viewModel21.serviceConnection.duration, ms -> (int) (long) ms).observe(this, new app.playback.DurationObserver<>(viewModel21));
                                                                                                            // Integer division truncates: 65,900 ms becomes 65
                                                                                                            // seconds.
                                                                                                            androidx.lifecycle.Transformations.map(viewModel21.serviceConnection.progress, ms -> (int) (ms / 1000)).observe(this, new app.playback.ProgressObserver<>(viewModel21));
                                                                                                        }
                                                                                                        // The toolbar is shown and the playback status view
                                                                                                        // hidden each time the view is built.
                                                                                                        View findViewById = view.findViewById(R.id.radio_toolbar);
                                                                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<View>(R.id.radio_toolbar)");
                                                                                                        findViewById.setVisibility(View.VISIBLE);
                                                                                                        View findViewById2 = view.findViewById(R.id.playback_control_status);
                                                                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<View>(R.id.playback_control_status)");
                                                                                                        findViewById2.setVisibility(View.GONE);
                                                                                                        view.findViewById(R.id.radio_toolbar_close).setOnClickListener(new FinishClickListener(this));
                                                                                                        view.findViewById(R.id.radio_toolbar_toc).setOnClickListener(new TocClickListener(this));
                                                                                                        view.findViewById(R.id.playback_control_play).setOnClickListener(new ReloadClickListener(this));
                                                                                                        view.findViewById(R.id.playback_control_next).setOnClickListener(new SkipBackClickListener(this));
                                                                                                        view.findViewById(R.id.playback_control_prev).setOnClickListener(new SkipForwardClickListener(this));
                                                                                                        view.findViewById(R.id.playback_control_skip15).setOnClickListener(new PlayClickListener(this));
                                                                                                        view.findViewById(R.id.playback_control_rewind15).setOnClickListener(new PauseClickListener(this));
                                                                                                        SeekBar seekBar = this.progressBar;
                                                                                                        if (seekBar != null) {
                                                                                                            // The seek bar and the speed button get listeners
                                                                                                            // only if the layout provided them.
                                                                                                            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
                                                                                                        }
                                                                                                        ImageView imageView = this.speedButton;
                                                                                                        if (imageView != null) {
                                                                                                            imageView.setOnClickListener(new PlaybackRateClickListener(this));
                                                                                                        }
                                                                                                        view.setOnTouchListener(TouchConsumer.INSTANCE);
                                                                                                        return view;
                                                                                                    }
                                                                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                throw null;
                                                                                            }
                                                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                            throw null;
                                                                                        }
                                                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                        throw null;
                                                                                    }
                                                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                    throw null;
                                                                                }
                                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                throw null;
                                                                            }
                                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                            throw null;
                                                                        }
                                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                        throw null;
                                                                    }
                                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                    throw null;
                                                                }
                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                        throw null;
                                                    }
                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                    throw null;
                                                }
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A class without a canonical name cannot give a store key. This cannot happen for
                // PlayerViewModel.
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // Throws when the component's provider gave a null factory.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        } catch (Throwable th) {
            // rethrow throws th itself; the outer throw only tells the compiler that this path
            // ends.
            throw rethrow(th);
        }
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first, and the player, if one was set, is released
        // afterwards.
        super.onDestroy();
        RadioPlayer radioPlayer = this.radioPlayer;
        if (radioPlayer != null) {
            radioPlayer.release();
        }
    }

    /**
     * Wires flings on the article preview switcher: left runs MediaControllerAction, right
     * TransportPlayLambda, down PlaylistRefreshLambda and up PlaylistResetLambda, with up and down
     * active only when the scope is ISSUE. Nothing is attached unless onCreateView has already
     * bound the switcher.
     */
    public static final void setupGestures(final RadioViewController radioViewController, final ContentScope radioNowPlaying) {
        Objects.requireNonNull(radioViewController);
        Activity activity = radioViewController.getActivity();
        // Only ContentScope.ISSUE enables vertical swipes; any other scope, or null, turns them
        // off.
        boolean z = radioNowPlaying == ContentScope.ISSUE;
        MediaControllerAction rewind = new MediaControllerAction(radioViewController);
        TransportPlayLambda fastForward = new TransportPlayLambda(radioViewController);
        PlaylistRefreshLambda forward = new PlaylistRefreshLambda(radioViewController);
        PlaylistResetLambda cessation = new PlaylistResetLambda(radioViewController);

        GestureDetector gestureDetector = new GestureDetector(activity, new RadioGestureListener(z, rewind, fastForward, forward, cessation));
        ViewSwitcher viewSwitcher = radioViewController.articlePreviewSwitcher;
        if (viewSwitcher != null) {
            // GestureTouchListener feeds every touch on the switcher to the detector and reports
            // each one as consumed.
            viewSwitcher.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so it never fails, and the
        // caller's inference of T as RuntimeException lets checked throwables escape undeclared.
        throw (T) thrown;
    }

    /**
     * The view model, for the screen's listeners and observers; throws before onCreateView set it.
     */
    public static final PlayerViewModel getViewModel(RadioViewController radioViewController) {
        return requireViewModel(radioViewController);
    }
}
