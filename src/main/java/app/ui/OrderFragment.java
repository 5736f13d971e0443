/*
 * Shows the order screen for one publication issue. The cid and yyyyMMdd date come from the
 * creation bundle and are carried across recreation by the saved instance state. onCreateView gets
 * the shared HomeViewModel and fills it with the newspaper, its library entry, the subscription
 * status and a thumbnail size fitted to the screen. It then binds each of the model's streams to a
 * view and each control back to the model. onAttach and onActivityResumed install a fresh
 * HomeBinder for the current activity and refresh the model, while onActivityPaused and onDestroy
 * clear the binder; all four do nothing until onCreateView has created the model.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import display.DensityUtils;
import app.articledetail.BaseController;
import app.task.ServiceLocator;
import app.subscription.SubscriptionRepository;
import l4.BinderHolder;
import app.catalog2.ImageUrlService;
import app.catalog2.SubscriptionApi;
import app.issues3.BaseBinder;
import kotlin.jvm.internal.Intrinsics;
import app.base.BaseActivity;
import app.access.MyLibraryManager;
import app.access.SubscriptionState;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;
import app.home3.HomeBinder;
import app.home3.HomeItemMapper;
import app.home3.HomeViewModel;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class OrderFragment
  extends BaseController
{
  /**
   * Bundle keys under which onSaveInstanceState stores the cid and the issue date's millisecond
   * time, and from which onRestoreInstanceState reads them back.
   */
  public final String cidStateKey = "StateCidKey";
  public final String issueDateStateKey = "StateIssueDateKey";
  /**
   * Identify the issue to load; onCreateView and onSaveInstanceState throw if either is still
   * null.
   */
  public String cid;
  public Date issueDate;
  public boolean pending;
  /**
   * Set only in onCreateView; until then the lifecycle hooks below skip their binder work.
   */
  public HomeViewModel viewModel;
  
  public OrderFragment(Bundle bundle)
  {
    super(bundle);
    // A missing "new_order_cid" makes the not-null check throw, so the creation bundle must carry
    // it.
    String str = getArgs().getString("new_order_cid", null);
    Intrinsics.checkNotNullExpressionValue(str, "args.getString(Navigatio…erParams.EXTRA_CID, null)");
    cid = str;
    String dateString = getArgs().getString("new_order_date", null);
    try
    {
      // A date string that is missing or not in yyyyMMdd form is swallowed by the catch, which
      // leaves issueDate null; onCreateView then throws when it reads it.
      Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateString);
      Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(\"yyyyMM…ale.US).parse(dateString)");
      issueDate = date;
      return;
    }
    catch (Exception exception) {}
  }
  
  /**
   * Clears the model's binder while the activity is paused; onActivityResumed installs a new one.
   */
  @Override
  public void onActivityPaused(Activity activity)
  {
    Intrinsics.checkNotNullParameter(activity, "activity");
    super.onActivityPaused(activity);
    HomeViewModel model = viewModel;
    if (model != null) {
      model.binderHolder.set(null);
    }
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    Intrinsics.checkNotNullParameter(activity, "activity");
    super.onActivityResumed(activity);
    HomeViewModel model = viewModel;
    if (model != null)
    {
      BaseActivity activityAsBase = getActivityAsBase();
      Intrinsics.checkNotNull(activityAsBase);
      // Swap in a fresh binder, releasing the previous one
      BinderHolder holder = model.binderHolder;
      HomeBinder binder = new HomeBinder(model, activityAsBase, activityAsBase);
      BaseBinder previous = (BaseBinder)holder.binder;
      if ((previous != null) && (previous != binder)) {
        previous.release();
      }
      holder.binder = binder;
      // Resubscribing, rebinding and updating come after the new binder is stored, so they run
      // with the binder made for the current activity.
      model.subscribeUpdates();
      model.refreshBindings();
      model.update();
    }
  }
  
  /**
   * Does the same binder swap and refresh as onActivityResumed, but when the view attaches; a
   * change to one needs the same change in the other.
   */
  @Override
  public void onAttach(View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onAttach(view);
    HomeViewModel model = viewModel;
    if (model != null)
    {
      BaseActivity activityAsBase = getActivityAsBase();
      Intrinsics.checkNotNull(activityAsBase);
      // Swap in a fresh binder, releasing the previous one
      BinderHolder holder = model.binderHolder;
      HomeBinder binder = new HomeBinder(model, activityAsBase, activityAsBase);
      BaseBinder previous = (BaseBinder)holder.binder;
      if ((previous != null) && (previous != binder)) {
        previous.release();
      }
      holder.binder = binder;
      model.subscribeUpdates();
      model.refreshBindings();
      model.update();
    }
  }
  
  /**
   * Requires cid and issueDate to be set, and adds every subscription it creates to the fragment's
   * CompositeDisposable.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(container, "container");
    View view = inflater.inflate(R.layout.oem_order_view, container, false);
    // The no-op listener makes the root view clickable, so taps on empty areas are consumed
    // instead of reaching views beneath this screen.
    view.setOnClickListener(NoOpClickListener.INSTANCE);
    View toolbarView = view.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
    Toolbar toolbar = (Toolbar)toolbarView;
    Context context = toolbar.getContext();
    Drawable drawable = context.getDrawable(R.drawable.ic_arrow_back_black_24dp);
    TypedValue value = new TypedValue();
    Context toolbarContext = toolbar.getContext();
    Intrinsics.checkNotNullExpressionValue(toolbarContext, "toolbar.context");
    // Tints the back arrow with the theme's colorTintPrimary, whose resolved colour is in
    // value.data; if the drawable cannot be loaded, a null icon is still set.
    toolbarContext.getTheme().resolveAttribute(R.attr.colorTintPrimary, value, true);
    if (drawable != null) {
      drawable.setColorFilter(value.data, PorterDuff.Mode.SRC_ATOP);
    }
    toolbar.setNavigationIcon(drawable);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    // Screen size in pixels; it bounds the thumbnail below and is passed to ThumbnailUpdater.
    Point point = DensityUtils.getScreenSize(view.getContext());
    ViewModelStore viewModelStore = getViewModelStore();
    Activity activity = getActivity();
    Intrinsics.checkNotNull(activity);
    Application application = activity.getApplication();
    androidx.lifecycle.ViewModelProvider.Factory factory = new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application);
    String canonicalName = HomeViewModel.class.getCanonicalName();
    // getCanonicalName returns null for local and anonymous classes, which leads to the
    // IllegalArgumentException at the end of this method.
    if (canonicalName != null)
    {
      // Look the view model up in the store, creating it with the factory when missing
      Class<HomeViewModel> viewModelClass = HomeViewModel.class;
      // Builds the same key that ViewModelProvider.get(Class) uses, so this instance is shared
      // with any other HomeViewModel lookup in the same store.
      String key = kotlin.jvm.internal.Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
      ViewModel storedModel = new ViewModelProvider(viewModelStore, factory).get(key, HomeViewModel.class);
      Intrinsics.checkNotNullExpressionValue(storedModel, "provider.get(T::class.java)");
      HomeViewModel model = (HomeViewModel)storedModel;
      viewModel = model;
      io.reactivex.disposables.CompositeDisposable subscription = getSubscription();
      String cid = this.cid;
      if (cid == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("cid");
        throw null;
      }
      Date date = issueDate;
      if (date == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("issueDate");
        throw null;
      }
      // Thumbnail bounds are half the screen width and the screen height minus 200dp.
      int maxWidth = point.x / 2;
      int maxHeight = point.y - DensityUtils.dpToPx(200);
      Intrinsics.checkNotNullParameter(cid, "cid");
      Intrinsics.checkNotNullParameter(date, "date");
      // Loading stays true while the model is filled in below, until setLoading(false).
      model.setLoading(true);
      ServiceLocator serviceLocator = ServiceLocator.getInstance();
      Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
      Newspaper newspaper = serviceLocator.getDownloads().getNewspaper(null, cid);
      Intrinsics.checkNotNullExpressionValue(newspaper, "ServiceLocator.getInstan…rovider.getNewspaper(cid)");
      model.newspaper = newspaper;
      // The requested date is set on the newspaper before IssueDateInfo is built from that
      // newspaper.
      newspaper.issueDate = date;
      MyLibraryManager.LibraryEntry entry = new MyLibraryManager.LibraryEntry();
      model.result = entry;
      entry.cid = cid;
      entry.issueDateInfo = new IssueDateInfo(newspaper);
      MyLibraryManager.LibraryEntry result = model.result;
      if (result == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("result");
        throw null;
      }
      // The service is resolved first because the entitlement and subscription lookups below both
      // read it.
      result.service = ServiceLookup.getService("ServiceLocator.getInstance()");
      MyLibraryManager.LibraryEntry stateResult = model.result;
      if (stateResult == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("result");
        throw null;
      }
      Service service = stateResult.service;
      SubscriptionState entitlements = service.entitlements;
      // Uses the entitlements already held by the service, and fetches the subscription status
      // only when they are null.
      if (entitlements == null) {
        stateResult.subscriptionState = SubscriptionApi.fetchSubscriptionStatus(service);
      } else {
        stateResult.subscriptionState = entitlements;
      }
      MyLibraryManager.LibraryEntry subscribedResult = model.result;
      if (subscribedResult == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("result");
        throw null;
      }
      subscribedResult.subscribed = SubscriptionRepository.findSubscription(subscribedResult.cid, subscribedResult.service) != null;
      Newspaper sizedNewspaper = model.newspaper;
      if (sizedNewspaper == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("newspaper");
        throw null;
      }
      // Takes the larger shrink ratio, so the image fits both bounds and keeps its aspect ratio.
      // For example, a 1000x1500 page with bounds 540x1400 gives scale max(1.07, 1.85) = 1.85 and
      // a 540x810 image. Smaller pages are scaled up the same way. If both sizes are 0, the
      // divisions give NaN and the casts give 0.
      float scale = Math.max((float)sizedNewspaper.height / maxHeight, (float)sizedNewspaper.width / maxWidth);
      model.imageWidth = ((int)(sizedNewspaper.width / scale));
      model.imageHeight = ((int)(sizedNewspaper.height / scale));
      Newspaper radioNewspaper = model.newspaper;
      if (radioNewspaper == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("newspaper");
        throw null;
      }
      // radioSupported feeds the listen button's visibility subscription below.
      model.radioSupported.b(radioNewspaper.isRadioSupported());
      model.refreshPrice();
      model.setLoading(false);
      // The calendar is shown only when the user is not signed in.
      model.calendarVisible.b(!AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").state.signedIn);
      model.update();
      model.subscribeUpdates();
      ServiceLocator sessionLocator = ServiceLocator.getInstance();
      Intrinsics.checkNotNullExpressionValue(sessionLocator, "ServiceLocator.getInstance()");
      jk.v_2 thumbnailSource = ImageUrlService.getThumbnailUrl(sessionLocator.getSessionStore().getCurrent()).j(new HomeItemMapper<>(model));
      // The thumbnail chain gets the io and main-thread schedulers, with ThumbnailUpdater as its
      // Action to fill the issue date and thumbnail views, and is kept in the fragment's
      // CompositeDisposable.
      subscription.add(new rk.i_2<>(thumbnailSource).t(Schedulers.io()).m(AndroidSchedulers.mainThread()).q(new ThumbnailUpdater(model, view, point, this)));
      View listenButton = view.findViewById(R.id.toolbar_listen);
      Intrinsics.checkNotNullExpressionValue(listenButton, "findViewById(R.id.toolbar_listen)");
      io.reactivex.disposables.CompositeDisposable listenSubscription = getSubscription();
      jk.p_2 radioUpdates = model.radioSupported.l(AndroidSchedulers.mainThread());
      VisibilityConsumer visibilityConsumer = new VisibilityConsumer<>(listenButton);
      // Shared handlers for every subscription below: errors are reported through RxJavaPlugins as
      // OnErrorNotImplementedException, and completion and subscribe do nothing.
      io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
      io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
      io.reactivex.functions.Consumer<Object> onSubscribe = Functions.emptyConsumer();
      // Shows or hides the listen button as radioSupported changes; tapping the button goes to
      // DownloadIssueClickListener.
      listenSubscription.add(radioUpdates.n(visibilityConsumer, onError, onComplete, onSubscribe));
      listenButton.setOnClickListener(new DownloadIssueClickListener(this, model));
      View subscribeView = view.findViewById(R.id.order_cb_subscribe);
      Intrinsics.checkNotNullExpressionValue(subscribeView, "findViewById(R.id.order_cb_subscribe)");
      SwitchCompat subscribeSwitch = (SwitchCompat)subscribeView;
      // The switch follows subscribeState, and user toggles go back to the model through
      // ToggleChangeListener.
      getSubscription().add(model.subscribeState.l(AndroidSchedulers.mainThread()).n(new ToggleStateConsumer<>(this, subscribeSwitch), onError, onComplete, onSubscribe));
      subscribeSwitch.setOnCheckedChangeListener(new ToggleChangeListener(this, model));
      View calendarView = view.findViewById(R.id.calendar_view);
      Intrinsics.checkNotNullExpressionValue(calendarView, "findViewById(R.id.calendar_view)");
      CalendarView calendar = (CalendarView)calendarView;
      // Each remaining stream drives one view on the main thread: calendar visibility, the
      // progress dialog, the OK button's enabled state, download progress, errors and issue info.
      getSubscription().add(model.calendarVisible.l(AndroidSchedulers.mainThread()).n(new CalendarVisibilityConsumer<>(this, model, calendar), onError, onComplete, onSubscribe));
      getSubscription().add(model.progressDialog.l(AndroidSchedulers.mainThread()).n(new ProgressDialogConsumer<>(this), onError, onComplete, onSubscribe));
      View okView = view.findViewById(R.id.order_btn_ok);
      Intrinsics.checkNotNullExpressionValue(okView, "findViewById(R.id.order_btn_ok)");
      MaterialButton okButton = (MaterialButton)okView;
      getSubscription().add(model.buttonEnabled.l(AndroidSchedulers.mainThread()).n(new EnabledStateConsumer<>(okButton), onError, onComplete, onSubscribe));
      okButton.setOnClickListener(new DefaultTabClickListener(model));
      View progressView = view.findViewById(R.id.order_download_progress);
      Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.order_download_progress)");
      NewspaperDownloadProgress progress = (NewspaperDownloadProgress)progressView;
      getSubscription().add(model.downloadGroup.l(AndroidSchedulers.mainThread()).n(new DownloadGroupConsumer<>(progress), onError, onComplete, onSubscribe));
      getSubscription().add(model.downloadProgressReset.l(AndroidSchedulers.mainThread()).n(new DownloadProgressResetConsumer<>(progress), onError, onComplete, onSubscribe));
      getSubscription().add(model.downloadState.l(AndroidSchedulers.mainThread()).n(new DownloadStateConsumer<>(progress), onError, onComplete, onSubscribe));
      // Taps on the progress view go to ResultTabClickListener; OK button taps go to
      // DefaultTabClickListener.
      progress.setOnClickListener(new ResultTabClickListener(model));
      getSubscription().add(model.errorMessage.l(AndroidSchedulers.mainThread()).n(new ErrorMessageConsumer<>(this), onError, onComplete, onSubscribe));
      getSubscription().add(model.issueInfo.l(AndroidSchedulers.mainThread()).n(new IssueInfoConsumer<>(this, model), onError, onComplete, onSubscribe));
      ((OrderThumbnailView)view.findViewById(R.id.thumbnailView)).reset();
      return view;
    }
    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
  }
  
  /**
   * Clears the model's binder, which was created with the activity, when the fragment is
   * destroyed.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    HomeViewModel localHomeViewModel = viewModel;
    if (localHomeViewModel != null) {
      localHomeViewModel.binderHolder.set(null);
    }
  }
  
  /**
   * Missing keys fall back to an empty cid and Date(0), because getLong defaults to 0; the
   * restored values replace the ones the constructor parsed.
   */
  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
    super.onRestoreInstanceState(savedInstanceState);
    String savedCid = savedInstanceState.getString(cidStateKey, "");
    Intrinsics.checkNotNullExpressionValue(savedCid, "savedInstanceState.getString(StateCidKey, \"\")");
    cid = savedCid;
    issueDate = new Date(savedInstanceState.getLong(issueDateStateKey));
  }
  
  /**
   * A null cid throws before anything is written; a null issueDate throws after the cid has been
   * stored.
   */
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    String str = cidStateKey;
    String savedCid = cid;
    if (savedCid != null)
    {
      outState.putString(str, savedCid);
      str = issueDateStateKey;
      Date savedDate = issueDate;
      if (savedDate != null)
      {
        outState.putLong(str, savedDate.getTime());
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("issueDate");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("cid");
    throw null;
  }
}
