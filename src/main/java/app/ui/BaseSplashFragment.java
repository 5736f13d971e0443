/*
 * A splash screen controller with two visual states. The buttons state shows the caption, sign-in
 * and try-for-free; the loading state shows the progress bar. Every click, dialog callback and
 * activity result is forwarded to an externally set SplashListener; while that listener is null
 * they are ignored. The current state survives view recreation as one boolean under saveStateKey,
 * derived from progress-bar visibility. showButtonsState arms AutoRemoveTransitionListener, so its
 * layout animations run once; a later showLoadingState then finds no transition and keeps the
 * buttons' space.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import app.account3.AuthManagerLookup;

import app.di.AppContainer;

import display.DensityUtils;

import app.articledetail.ActivityResultHandler;

import app.articledetail.BaseController;

import app.device.AppSettings;

public class BaseSplashFragment extends BaseController implements ActivityResultHandler {
    /**
     * Obtained once at construction. Only its hideTryForFree flag is read, to decide whether
     * try-for-free appears in the buttons state.
     */
    public final AppSettings serviceLocator;
    /**
     * Read at the moment of each event, so it may be set or replaced after the view exists. While
     * it is null, clicks and cancels do nothing and handleResult returns false.
     */
    public BaseSplashFragment.SplashListener listener;
    /**
     * Bundle key for the saved state flag. SplashFragment2 reuses it with the opposite meaning,
     * storing true for the buttons state.
     */
    public final String saveStateKey;

    public BaseSplashFragment() {
        AppSettings authManager = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()");
        this.serviceLocator = authManager;
        this.saveStateKey = "splash_save_state";
    }

    /**
     * Reports the splash screen to the network holder on each attach, but only when an activity is
     * present.
     */
    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        Activity activity = this.getActivity();
        if (activity != null) {
            AppContainer container = AppContainer.getInstance();
            container.networkHolder.trackSplashScreen(activity);
        }

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        // On low-density screens the powered-by image is drawn at 90% on both axes. Scaling leaves
        // its layout bounds unchanged.
        if (DensityUtils.isLowDensity()) {
            ImageView poweredBy = view.findViewById(R.id.powered_by_pressreader);
            poweredBy.setScaleX(0.9F);
            poweredBy.setScaleY(0.9F);
        }

        // Both handlers look up the listener at click time, so a listener assigned after
        // onCreateView still receives these clicks.
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                SplashListener splashListener = BaseSplashFragment.this.listener;
                if (splashListener != null) {
                    splashListener.onTryForFreeClicked();
                }
            }
        });
        view.findViewById(R.id.splash_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                SplashListener splashListener = BaseSplashFragment.this.listener;
                if (splashListener != null) {
                    splashListener.onSignInClicked();
                }
            }
        });

        Resources resources = this.getResources();
        String text;
        if (resources != null) {
            text = resources.getString(R.string.onboarding_splash_text);
        } else {
            text = null;
        }

        // A null or zero-length string leaves the caption with the layout's own text; only
        // non-empty text replaces it.
        boolean isEmpty;
        if (text != null) {
            if (text.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            TextView caption = view.findViewById(R.id.caption);
            if (caption != null) {
                caption.setText(text);
            }
        }

        return view;
    }
    
    /**
     * Hides the caption and both buttons and shows the progress bar; it does nothing when there is
     * no view. Without a transition on center_logo, the buttons become INVISIBLE (4) and
     * powered-by GONE (8). With one, the buttons become GONE (8) and powered-by VISIBLE (0).
     * center_logo must be a RelativeLayout, or the cast throws.
     */
    public void showLoadingState() {
        View root = this.getView();
        if (root != null) {
            View child = root.findViewById(R.id.center_logo);
            // Hidden buttons keep their space when the logo has no layout transition
            boolean noTransition = ((RelativeLayout)child).getLayoutTransition() == null;
            child = root.findViewById(R.id.caption);
            child.setVisibility(View.INVISIBLE);
            child = root.findViewById(R.id.splash_sign_in);
            int visibility;
            if (noTransition) {
                visibility = 4;
            } else {
                visibility = 8;
            }

            child.setVisibility(visibility);
            child = root.findViewById(R.id.splash_try_for_free);
            if (noTransition) {
                visibility = 4;
            } else {
                visibility = 8;
            }

            child.setVisibility(visibility);
            child = root.findViewById(R.id.progressBar);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.powered_by_pressreader);
            if (noTransition) {
                visibility = 8;
            } else {
                visibility = 0;
            }

            child.setVisibility(visibility);
        }

    }
    
    /**
     * Shows the caption and sign-in, and shows try-for-free (0) unless hideTryForFree makes it
     * GONE (8). The progress bar and powered-by become gone, which makes isLoadingState false.
     * Each of buttons_view and center_logo that has a transition gets an
     * AutoRemoveTransitionListener, so the animations of these changes play once and then the
     * transition is dropped.
     */
    public void showButtonsState() {
        View root = this.getView();
        if (root != null) {
            View child = root.findViewById(R.id.caption);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.splash_sign_in);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.splash_try_for_free);
            int visibility;
            if (this.serviceLocator.oemBuildParams.hideTryForFree) {
                visibility = 8;
            } else {
                visibility = 0;
            }

            child.setVisibility(visibility);
            child = root.findViewById(R.id.progressBar);
            child.setVisibility(View.GONE);
            child = root.findViewById(R.id.powered_by_pressreader);
            child.setVisibility(View.GONE);
            View view = root.findViewById(R.id.buttons_view);
            ViewGroup group = (ViewGroup)view;
            LayoutTransition transition = group.getLayoutTransition();
            if (transition != null) {
                transition.addTransitionListener(new AutoRemoveTransitionListener(group));
            }

            view = root.findViewById(R.id.center_logo);
            group = (ViewGroup)view;
            transition = group.getLayoutTransition();
            if (transition != null) {
                transition.addTransitionListener(new AutoRemoveTransitionListener(group));
            }
        }

    }

    /**
     * True means the loading state was showing. False, which is also the result when the key is
     * absent, restores the buttons state. The chosen state is applied before the superclass
     * restore runs.
     */
    @Override
    public void onRestoreViewState(View view, Bundle savedViewState) {
        if (savedViewState.getBoolean(this.saveStateKey, false)) {
            this.showLoadingState();
        } else {
            this.showButtonsState();
        }

        super.onRestoreViewState(view, savedViewState);
    }

    @Override
    public void onSaveViewState(View view, Bundle outState) {
        // The same progress-bar test that isLoadingState uses, so the saved flag and the live
        // check always agree.
        String key = this.saveStateKey;
        View progressBar = view.findViewById(R.id.progressBar);
        boolean loading;
        // The progress bar is VISIBLE only in the loading state.
        if (progressBar.getVisibility() == View.VISIBLE) {
            loading = true;
        } else {
            loading = false;
        }

        outState.putBoolean(key, loading);
        super.onSaveViewState(view, outState);
    }

    /**
     * Activity results are delegated to the listener. Without one, the result is reported as not
     * handled.
     */
    @Override
    public boolean handleResult(BaseController baseController, int i, Intent intent) {
        SplashListener splashListener = this.listener;
        return splashListener != null ? splashListener.handleActivityResult(baseController, i, intent) : false;
    }
    
    /**
     * Receives events from the splash buttons, from ActionClickListener2, from the dialog helpers
     * DismissClickListener and DialogCancelListener, and from handleResult.
     */
    public interface SplashListener {
        void onTryForFreeClicked();

        void onSignInClicked();

        void onDialogButtonClicked();

        void onDialogCancelled();

        boolean handleActivityResult(BaseController controller, int requestCode, Intent data);

        /**
         * The splash's button was clicked while it was loading; by default that leaves the splash
         * the same way try-for-free does.
         */
        default void onContinueClicked() {
            onTryForFreeClicked();
        }
    }

    /**
     * True while the loading state is on screen: the progress bar is visible only then (see
     * showLoadingState and onSaveViewState). False when there is no view.
     */
    public boolean isLoadingState() {
        View root = this.getView();
        return root != null && root.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }
}
