/*
 * A splash variant that shows and hides the logo image itself and keeps the powered-by image gone.
 * It reuses the base layout, listener and save key, but its saved flag means the buttons state
 * rather than the loading state. Because save and restore are overridden together, that reversed
 * meaning stays consistent within this class. The inherited isLoadingState, and with it
 * ActionClickListener2, still works, because the progress bar is visible only after
 * showLoadingState here as well.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.holamx.ipad.stdviewer.R;

import app.articledetail.BaseController;

public final class SplashFragment2 extends BaseSplashFragment {
    
    @Override
    public void showLoadingState() {
        View root = getView();
        if (root != null) {
            View centerLogo = root.findViewById(R.id.center_logo);
            // Hidden buttons keep their space when the logo has no layout transition
            boolean noTransition = ((RelativeLayout)centerLogo).getLayoutTransition() == null;
            // This also drops the logo drawable.
            this.setLogoVisibility(View.INVISIBLE);
            View child = root.findViewById(R.id.caption);
            child.setVisibility(View.INVISIBLE);
            child = root.findViewById(R.id.splash_sign_in);
            // INVISIBLE keeps the layout fixed when nothing animates; GONE lets the
            // transition collapse the space.
            child.setVisibility(noTransition ? View.INVISIBLE : View.GONE);
            child = root.findViewById(R.id.splash_try_for_free);
            child.setVisibility(noTransition ? View.INVISIBLE : View.GONE);
            root = root.findViewById(R.id.progressBar);
            // The progress bar is the only visible element in this state.
            root.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike the base, try-for-free is always shown, whatever hideTryForFree says. The logo
     * drawable is reloaded through setLogoVisibility. buttons_view and center_logo must both carry
     * a layout transition here, because getLayoutTransition() is used directly.
     */
    @Override
    public void showButtonsState() {
        View root = getView();
        if (root != null) {
            this.setLogoVisibility(View.VISIBLE);
            View child = root.findViewById(R.id.caption);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.splash_sign_in);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.splash_try_for_free);
            child.setVisibility(View.VISIBLE);
            child = root.findViewById(R.id.progressBar);
            child.setVisibility(View.GONE);
            child = root.findViewById(R.id.buttons_view);
            ViewGroup group = (ViewGroup)child;
            group.getLayoutTransition().addTransitionListener(new LayoutTransitionCleaner(group));
            child = root.findViewById(R.id.center_logo);
            group = (ViewGroup)child;
            group.getLayoutTransition().addTransitionListener(new LayoutTransitionCleaner(group));
        }

    }
    
    /**
     * Keeps the drawable in step with visibility: VISIBLE loads R.drawable.logo, while INVISIBLE
     * or GONE clears it, so a hidden logo holds no image. It does nothing if the view or the logo
     * is missing.
     */
    public final void setLogoVisibility(int visibility) {
        View root = this.getView();
        if (root != null) {
            ImageView logo = root.findViewById(R.id.logo1);
            if (logo != null) {
                logo.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    logo.setImageResource(R.drawable.logo);
                } else {
                    logo.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Same delegation as the base: without a listener, the result is reported as not handled.
     */
    @Override
    public boolean handleResult(BaseController controller, int requestCode, Intent intent) {
        SplashListener splashListener = this.listener;
        return splashListener != null ? splashListener.handleActivityResult(controller, requestCode, intent) : false;
    }

    /**
     * Builds the view without the base's caption text and low-density scaling. The logo starts
     * with no drawable, and the progress bar and powered-by start gone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        ImageView imageView = view.findViewById(R.id.logo1);
        imageView.setImageDrawable(null);

        View progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        View poweredBy = view.findViewById(R.id.powered_by_pressreader);
        poweredBy.setVisibility(View.GONE);
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                SplashListener splashListener = SplashFragment2.this.listener;
                if (splashListener != null) {
                    splashListener.onTryForFreeClicked();
                }
            }
        });
        view.findViewById(R.id.splash_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                SplashListener splashListener = SplashFragment2.this.listener;
                if (splashListener != null) {
                    splashListener.onSignInClicked();
                }
            }
        });

        return view;
    }

    /**
     * True means sign-in was visible, so the buttons state returns. False, which is also the
     * result when the key is absent, restores the loading state. This is the reverse of the base
     * meaning for the same key.
     */
    @Override
    public void onRestoreViewState(View view, Bundle savedViewState) {
        boolean buttonsShown = savedViewState.getBoolean(this.saveStateKey, false);
        if (!buttonsShown) {
            this.showLoadingState();
        } else if (buttonsShown) {
            this.showButtonsState();
        }

        super.onRestoreViewState(view, savedViewState);
    }

    @Override
    public void onSaveViewState(View view, Bundle outState) {
        String key = this.saveStateKey;
        // Among this class's state methods, only showButtonsState makes sign-in VISIBLE, so its
        // visibility records which state was showing.
        View signIn = view.findViewById(R.id.splash_sign_in);
        boolean state = signIn.getVisibility() == View.VISIBLE;
        outState.putBoolean(key, state);
        super.onSaveViewState(view, outState);
    }
}
