/*
 * Builds the About screen and handles its taps. onCreateView gets an AboutViewModel from the app
 * component and inflates the layout. It sets the logo and binds the social, privacy, legal and
 * optional online-view buttons to URLs from the AppSettings taken at construction. It then shows
 * the version label and keeps a gradient background lined up with the logo. Tapping the version
 * label three times quickly sets NotificationsFragment.hiddenOptionsUnlocked and opens the
 * bookmarks section. versionClickTimes carries tap timestamps from one click to the next.
 */
package app.articledetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.locator.AboutViewModel;

import app.account3.AuthManagerLookup;

import com.bluelinelabs.conductor.Controller;
import com.holamx.ipad.stdviewer.R;

import app.device.AppSettings;
import app.device.DeviceIdentity;

import kotlin.Unit;

import app.di.AppComponent;
import app.di.AppComponentBase;
import app.di.ComponentHolder;
import app.di.ContextProvider;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Objects;

import data.DataModule;

import kotlin.jvm.internal.Intrinsics;
import widgets.ViewTreeListeners;

import app.settings.NotificationsFragment;

public final class AboutFragment extends BaseController {
    /**
     * Set only in onCreateView when ComponentHolder.component is non-null; if it is still null
     * when the view is built, the uninitialized-property exception is thrown.
     */
    public AboutViewModel aboutViewModel;
    public final AppSettings appConfig;
    /**
     * Millisecond timestamps of recent version-label taps, trimmed to the latest three and cleared
     * when the unlock fires.
     */
    public ArrayList<Long> versionClickTimes = new ArrayList<>();

    public AboutFragment() {
        // Looked up once per instance; every URL and the online-view settings below are read from
        // this object.
        this.appConfig = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()");
    }

    /**
     * Shows the view and opens the URL on click only when the URL is non-empty; a null or empty
     * URL hides it (GONE). A null view is ignored.
     */
    public final void bindLink(View view, final String str) {
        if (view != null) {
            if (!(str == null || str.length() == 0)) {
                view.setVisibility(View.VISIBLE);
                // The listener keeps the URL string passed in at bind time, so reassigning the
                // settings field later does not change where this button leads.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AboutFragment aboutFragment = AboutFragment.this;
                        String str2 = str;
                        aboutFragment.openUrl(str2);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the URL and the hosting activity to the page controller's external web viewer;
     * bindLink and the privacy and legal buttons all open links this way.
     */
    public final void openUrl(String str) {
        getPageController().openExternalWebViewer(getActivity(), str);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // With no component, the view model stays at its earlier value, and the check below throws
        // if it was never set.
        AppComponentBase appComponentBase = ComponentHolder.component;
        if (appComponentBase != null) {
            AppComponent appComponent = (AppComponent) appComponentBase;
            DataModule contextModule = appComponent.dataModule;
            Context provideContext = ContextProvider.provideContext(appComponent.parentComponent);
            DeviceIdentity deviceIdentity = appComponent.accountProvider.get();
            // The data module is only checked for null here; the view model is built from the
            // context and device identity.
            Objects.requireNonNull(contextModule);
            Intrinsics.checkNotNullParameter(deviceIdentity, "generalInfo");
            this.aboutViewModel = new AboutViewModel(provideContext, deviceIdentity);
        }
        View inflate = layoutInflater.inflate(R.layout.pr_about, viewGroup, false);
        final View view = inflate;
        AboutViewModel aboutViewModel = this.aboutViewModel;
        if (aboutViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aboutViewModel");
            throw null;
        }
        // The logo is set only when the view model has a resource id and the layout contains
        // logo2.
        Number number = aboutViewModel.logoResId;
        if (number != null) {
            int intValue = number.intValue();
            ImageView logo = (ImageView) view.findViewById(R.id.logo2);
            if (logo != null) {
                logo.setImageResource(intValue);
            }
        }
        bindLink(view.findViewById(R.id.button_facebook), this.appConfig.aboutInfo.facebookUrl);
        bindLink(view.findViewById(R.id.button_twitter), this.appConfig.aboutInfo.twitterUrl);
        bindLink(view.findViewById(R.id.button_instagram), this.appConfig.aboutInfo.instagramUrl);
        bindLink(view.findViewById(R.id.button_youtube), this.appConfig.aboutInfo.youtubeUrl);
        // Unlike bindLink, these two buttons always get a listener and read their URL when
        // clicked; the layout must contain both ids, or the call on null fails.
        view.findViewById(R.id.button_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                AboutFragment aboutFragment = AboutFragment.this;
                aboutFragment.openUrl(aboutFragment.appConfig.aboutInfo.privacyPolicyUrl);
            }
        });
        view.findViewById(R.id.button_legal).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                AboutFragment aboutFragment = AboutFragment.this;
                aboutFragment.openUrl(aboutFragment.appConfig.aboutInfo.legalUrl);
            }
        });
        // The online-view button shows only when the settings place it on the About screen;
        // otherwise it is hidden, even if a URL is set.
        if (this.appConfig.oemBuildParams.onlineView.location == AppSettings.OnlineViewLocation.About) {
            TextView textView = (TextView) view.findViewById(R.id.button_online_view_text);
            if (textView != null) {
                textView.setText(this.appConfig.oemBuildParams.onlineView.title);
            }
            bindLink(view.findViewById(R.id.button_online_view), this.appConfig.oemBuildParams.onlineView.url);
        } else {
            View findViewById = view.findViewById(R.id.button_online_view);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
        View findViewById2 = view.findViewById(R.id.version);
        // The version view is required; a layout without it fails here.
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<TextView>(R.id.version)");
        TextView textView2 = (TextView) findViewById2;
        AboutViewModel aboutViewModel2 = this.aboutViewModel;
        if (aboutViewModel2 != null) {
            textView2.setText(aboutViewModel2.versionLabel);
            // Reacts to three quick taps on the version label
            ((TextView) view.findViewById(R.id.version)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    // Adds the new tap, drops the oldest ones until three remain, then divides the
                    // span from oldest to newest by the count. For taps at 0, 1500 and 3000 ms
                    // that is 3000 / 3 = 1000, which is within 2000, so it unlocks. For taps at 0,
                    // 4000 and 7000 it is about 2333, so it does not; a fourth tap at 7500 drops 0
                    // and gives 3500 / 3 ≈ 1167, which unlocks.
                    AboutFragment.this.versionClickTimes.add(Long.valueOf(System.currentTimeMillis()));
                    while (AboutFragment.this.versionClickTimes.size() > 3) {
                        AboutFragment.this.versionClickTimes.remove(0);
                    }
                    if (AboutFragment.this.versionClickTimes.size() >= 3) {
                        long longValue = AboutFragment.this.versionClickTimes.get(0).longValue();
                        ArrayList<Long> arrayList = AboutFragment.this.versionClickTimes;
                        Long l = arrayList.get(arrayList.size() - 1);
                        Intrinsics.checkNotNullExpressionValue(l, "versionClickTimer.get(versionClickTimer.size - 1)");
                        if ((Math.abs(longValue - l.longValue()) * 1.0f) / AboutFragment.this.versionClickTimes.size() <= 2000) {
                            // Clearing means three fresh taps are needed before it fires again,
                            // rather than firing on every tap after the third.
                            AboutFragment.this.versionClickTimes.clear();
                            Controller controller = AboutFragment.this;
                            Objects.requireNonNull(controller);
                            // The static flag is set before the router navigates, so the next
                            // screen can already see it.
                            NotificationsFragment.hiddenOptionsUnlocked = true;
                            AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").openBookmarksSection(controller.getRouter());
                        }
                    }
                }
            });
            // Aligns the gradient background with the middle of the logo
            final Function0<Unit> updateGradientPosition = new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                    int[] iArr = new int[2];
                    ((ImageView) view.findViewById(R.id.logo1)).getLocationInWindow(iArr);
                    int i = iArr[1];
                    View findViewById3 = view.findViewById(R.id.gradient_background);
                    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById<ImageView>(R.id.gradient_background)");
                    int width = ((ImageView) findViewById3).getWidth();
                    View findViewById4 = view.findViewById(R.id.logo1);
                    Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById<ImageView>(R.id.logo1)");
                    float height = ((float) i) + (((ImageView) findViewById4).getHeight() / 2);
                    View findViewById5 = view.findViewById(R.id.gradient_background);
                    Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById<ImageView>(R.id.gradient_background)");
                    ((ImageView) findViewById5).setY(height - (width / 2));
                    return Unit.INSTANCE;
                }
            };
            // Recomputes the position before every draw and returns true, so the frame is still
            // drawn.
            final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    updateGradientPosition.invoke();
                    return true;
                }
            };
            // Scrolling moves the logo in the window, so the gradient is placed again on each
            // scroll change.
            final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public final void onScrollChanged() {
                    updateGradientPosition.invoke();
                }
            };
            // Both listeners go to the helper together with the root view, which ties their
            // registration to that view.
            ViewTreeListeners.whileAttached(view, preDrawListener, scrollChangedListener);
            return view;
        }
        // Reached only when aboutViewModel is null.
        Intrinsics.throwUninitializedPropertyAccessException("aboutViewModel");
        throw null;
    }
}
