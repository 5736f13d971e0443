/*
 * Reacts to events of the HTML smart flow shown by a NewsFeedController. Content events pass to
 * the controller's smartFlowView when it exists, edit and add-interests events open the home
 * screen in a named mode, and back goes to the activity found from the root view's context. Mode
 * changes are copied into the controller's mode field. Callbacks that touch views hop to the UI
 * thread with runOnUiThread and check there again that the activity exists and is not finishing.
 * onContentReady may slide a popup up from the bottom, and onPageLoaded turns swiping on and
 * removes the progress bar.
 */
package app.articledetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.access.ServiceAccess;
import app.article.Article;
import comments.CommentPreviewData;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import display.DensityUtils;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;
import app.navigation3.ScreenNavigator;
import app.article3.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SmartFlowEventHandler extends ArticleHtmlWebViewRoot.Listener {

    /**
     * The runnables below read and write its mode, smartFlowView, isActive and progressBar fields.
     */
    public final NewsFeedController fragment;
    /**
     * The root of the news feed layout; it holds the popup and tint views and supplies the context
     * for back navigation.
     */
    public final View rootView;

    public SmartFlowEventHandler(NewsFeedController newsFeedController, View view) {
        this.fragment = newsFeedController;
        this.rootView = view;
    }

    @Override
    public void onTitleChanged(final String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "titleBar");

        // The title text itself is not shown; a non-empty title only triggers a sync of the
        // controller's mode with the view's mode, and an empty title does nothing.
        if (!TextUtils.isEmpty(str)) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                // Nothing runs when the controller has no activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        SmartFlowView smartFlowView = SmartFlowEventHandler.this.fragment.smartFlowView;
                        if (smartFlowView != null) {
                            SmartFlow.SmartFlowMode currentMode = SmartFlowEventHandler.this.fragment.mode;
                            // A null mode throws UninitializedPropertyAccessException here, so
                            // mode must be set before titles arrive.
                            if (currentMode == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mode");
                            }
                            // Copies the view's mode only when it differs; for example, a
                            // controller at TopNews with a view in Similar ends up at Similar.
                            if (currentMode != smartFlowView.getMode()) {
                                NewsFeedController newsFeedController = SmartFlowEventHandler.this.fragment;
                                SmartFlow.SmartFlowMode newMode = smartFlowView.getMode();
                                Intrinsics.checkNotNullExpressionValue(newMode, "it.mode");
                                newsFeedController.mode = newMode;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onOpenArticle(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        // This and the comments event are dropped while smartFlowView is null.
        SmartFlowView smartFlowView = this.fragment.smartFlowView;
        if (smartFlowView != null) {
            smartFlowView.openArticleDetails(article);
        }
    }

    @Override
    public void onShowComments(Article article, CommentPreviewData commentPreviewData) {
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(commentPreviewData, "comment");
        SmartFlowView smartFlowView = this.fragment.smartFlowView;
        if (smartFlowView != null) {
            smartFlowView.showComments(article, commentPreviewData);
        }
    }

    @Override 
    public void onEditPublications() {
        // The mode string is passed to openHome unchanged.
        this.fragment.openHome("MODE_EDIT_PUBLICATIONS");
    }

    @Override 
    public void onEditInterests() {
        this.fragment.openHome("MODE_EDIT_INTERESTS");
    }

    @Override 
    public void onModeChanged(SmartFlow.SmartFlowMode smartFlowMode) {
        Intrinsics.checkNotNullParameter(smartFlowMode, "m");
        // Unlike the sync in onTitleChanged, this writes the mode on the calling thread.
        if (this.fragment.mode != smartFlowMode) {
            this.fragment.mode = smartFlowMode;
        }
    }

    @Override 
    public void onContentReady() {
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // The popup check runs later on the UI thread, so the activity is read again there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    final Activity currentActivity = fragment.getActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        final NewsFeedController newsFeedController = fragment;
                        final View view = rootView;
                        // The popup appears only for an active controller on a phone whose flow
                        // shows TopNews, and only when the start activity setting is not
                        // "Newsfeed".
                        if (newsFeedController.isActive && DensityUtils.isPhone()) {
                            SmartFlowView smartFlowView = newsFeedController.smartFlowView;
                            if ((smartFlowView != null ? smartFlowView.getMode() : null) == SmartFlow.SmartFlowMode.TopNews) {
                                ServiceLocator instance = ServiceLocator.getInstance();
                                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                                AppPreferences userSettings = instance.getUserSettings();
                                Intrinsics.checkNotNullExpressionValue(userSettings, "ServiceLocator.getInstance().userSettings");
                                if (!Intrinsics.areEqual(userSettings.getUserStartActivity(), "Newsfeed")) {
                                    // The ask state comes from the default preferences under
                                    // user_start_activity_ask and is -1 when unset.
                                    int askState = ServiceAccess.getUserSettings("ServiceLocator.getInstance()",
                                            "ServiceLocator.getInstance().userSettings").defaultPrefs
                                            .getInt("user_start_activity_ask", -1);
                                    // For example, the first time -1 is read, 1 is stored and
                                    // nothing is shown; the next qualifying time 1 is read and the
                                    // popup slides in. Any other stored value shows nothing.
                                    if (askState == -1) {
                                        PreferenceUtils.putInt(ServiceAccess.getUserSettings("ServiceLocator.getInstance()",
                                                "ServiceLocator.getInstance().userSettings").defaultPrefs,
                                                "user_start_activity_ask", 1);
                                    } else if (askState == 1) {
                                        // Clearing isActive stops later onContentReady calls on
                                        // this controller from showing the popup again.
                                        newsFeedController.isActive = false;
                                        final View findViewById = view.findViewById(R.id.popup);
                                        final View findViewById2 = view.findViewById(R.id.tint);
                                        // Measuring with 0 and 0 (unspecified size) gives the
                                        // popup's natural height before layout, which is the
                                        // distance it must travel.
                                        findViewById.measure(0, 0);
                                        final int measuredHeight = findViewById.getMeasuredHeight();
                                        View findViewById3 = findViewById.findViewById(R.id.btn_yes);
                                        if (findViewById3 != null) {
                                            // The yes button, the no button and touches on the
                                            // tint each get the controller, the popup, its height
                                            // and the tint.
                                            findViewById3.setOnClickListener(new NewsfeedStartClickListener(newsFeedController, findViewById, measuredHeight, findViewById2));
                                        }
                                        View findViewById4 = findViewById.findViewById(R.id.btn_no);
                                        if (findViewById4 != null) {
                                            findViewById4.setOnClickListener(new NewsfeedSettingsClickListener(newsFeedController, findViewById, measuredHeight, findViewById2));
                                        }
                                        findViewById2.setOnTouchListener(new PopupTouchListener(newsFeedController, findViewById, measuredHeight, findViewById2));
                                        // Starts one popup height below its place and moves up
                                        // into it; for example, a 300 px popup travels from a y
                                        // offset of 300 to 0 over 1000 ms, slowing down at the
                                        // end.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) measuredHeight, 0.0f);
                                        translateAnimation.setDuration(1000);
                                        translateAnimation.setInterpolator(new DecelerateInterpolator());
                                        // The tint becomes visible only when the slide ends.
                                        translateAnimation.setAnimationListener(new TintFadeInListener(findViewById2));
                                        findViewById.startAnimation(translateAnimation);
                                        // Made visible right after the animation starts so that it
                                        // is drawn during the slide.
                                        findViewById.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override 
    public void onBack() {
        // Back goes to the activity behind the root view's context; if none is found, the event is
        // ignored.
        Activity activity = ScreenNavigator.RouterLookup.findActivity(this.rootView.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override 
    public void onPageLoaded() {
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    // Rechecked on the UI thread, since the activity may be gone or finishing by
                    // the time the runnable runs.
                    final Activity currentActivity = fragment.getActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        final NewsFeedController newsFeedController = fragment;
                        // Swiping is turned back on once a page has loaded.
                        newsFeedController.onSwipeEnabledChanged(true);
                        View view = newsFeedController.progressBar;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            // Clearing the field means the progress bar is hidden only once; later
                            // loads skip this block.
                            newsFeedController.progressBar = null;
                        }
                    }
                }
            });
        }
    }

    @Override // com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot.Listener
    public void onAddInterests(boolean z) {
        // true opens home in add-interests mode, and false calls openHome with null.
        this.fragment.openHome(z ? "MODE_ADD_INTERESTS" : null);
    }
}
