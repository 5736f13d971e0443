/*
 * Shows a three-page trial banner. onCreateView inflates the layout, wires the cancel and yes
 * buttons, and builds a horizontal RecyclerView that a PagerSnapHelper turns into a
 * one-page-at-a-time pager. TrialStepAdapter fills the three pages. TrialPageListener, driven by
 * DotPagerScrollListener, reacts to page changes by calling trackPage and fadeBannerBackground and
 * by moving the DotPager. fadeBannerBackground works on rootView, so onCreateView must have run
 * first. onDestroyView disposes the presenter's subscriptions.
 */
package fenmeren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.articledetail.BaseController;
import app.click.ClickActionListener;
import app.di.AppContainer;
import app.fensator.TrialPresenter;

import display.DensityUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.DotPager;

import scrolling.DotPagerScrollListener;

import java.util.Objects;

public class FenmeRenFragment
extends BaseController {
    /**
     * Assigned outside this class; onDestroyView disposes its disposables and clears it.
     */
    public TrialPresenter presenter;
    /**
     * Set in onCreateView and animated by fadeBannerBackground, which fails if called before the
     * view exists.
     */
    public View rootView;

    public FenmeRenFragment(Bundle bundle) {
        super(bundle);
    }

    public FenmeRenFragment() {
        super(null);
    }

    /**
     * Fades rootView out over 200 ms, then swaps the background and on tablets the gravity while
     * it is invisible, and finally fades it back in over 300 ms.
     */
    public final void fadeBannerBackground(int position, int backgroundRes) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f).setDuration(200L);
        objectAnimator.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                rootView.setBackgroundResource(backgroundRes);
                if (DensityUtils.isTablet()) {
                    // The cast assumes rootView sits in a FrameLayout; any other parent throws
                    // ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rootView.getLayoutParams();
                    int n = position;
                    // Positions map to Android Gravity constants: 0 to 3 (LEFT), 1 to 7
                    // (FILL_HORIZONTAL), 2 to 5 (RIGHT). Any other position keeps the current
                    // gravity.
                    if (n != 0) {
                        if (n != 1) {
                            if (n == 2) {
                                layoutParams.gravity = 5;
                            }
                        } else {
                            layoutParams.gravity = 7;
                        }
                    } else {
                        layoutParams.gravity = 3;
                    }
                    rootView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                }
                // The fade-in only starts once the fade-out has ended, so the new background is
                // never seen half-faded.
                ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f).setDuration(300L).start();
            }
        });
        objectAnimator.start();
    }

    // Only checks that the holder is available; the path itself is not reported.
    public final void trackPage(String string) {
        // Throws NullPointerException when the holder is null, so every page open and page change
        // fails without it.
        Objects.requireNonNull(AppContainer.getInstance().networkHolder);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Runs before inflation, so the entry path is tracked even if building the view later
        // fails.
        this.trackPage("/fensator/premiumvaluedetails/try7days");
        View view = layoutInflater.inflate(R.layout.trial_banner_details, viewGroup, false);
        this.rootView = view.findViewById(R.id.main_root_view);
        view.findViewById(R.id.btn_cancel).setOnClickListener((View.OnClickListener)new actions.ActionClickListener(this));
        view.findViewById(R.id.btn_yes).setOnClickListener((View.OnClickListener)new ClickActionListener(this, view));
        DotPager dotPager = (DotPager)view.findViewById(R.id.dotPager);
        // The 3 matches TrialStepAdapter.getItemCount, so the dots line up with the pages.
        dotPager.setup(3, 0);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.viewPager);
        view.getContext();
        // 0 is LinearLayoutManager.HORIZONTAL, not reversed, so the pages scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new TrialStepAdapter(this));
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        TrialPageListener trialPageListener = new TrialPageListener(this, dotPager);
        recyclerView.addOnScrollListener(new DotPagerScrollListener(snapHelper, 0, adapter, (DotPagerScrollListener.PageChangedListener)trialPageListener));
        // Page 1 is tracked here directly. TrialPageListener only tracks a page when the position
        // actually changes, so it does not report the first page.
        this.trackPage("/fensator/premiumvaluedetails/1");
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        TrialPresenter trialPresenter = this.presenter;
        // The presenter can be absent. Clearing it afterwards means a later call disposes nothing
        // twice.
        if (trialPresenter != null) {
            trialPresenter.disposables.dispose();
            this.presenter = null;
        }
    }

    /**
     * Each item is an empty FrameLayout; setLayout replaces its content whenever the holder is
     * bound.
     */
    public static class StepViewHolder
    extends RecyclerView.ViewHolder {
        /**
         * Builds the item frame: the width comes from trial_banner_item_width, the height is -1
         * (MATCH_PARENT), and there is a 50 dp margin on every side.
         */
        private static FrameLayout createLayout(ViewGroup viewGroup) {
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            int n;
            try {
                // getDimension returns pixels as a float; the cast drops the fraction.
                n = (int)viewGroup.getResources().getDimension(R.dimen.trial_banner_item_width);
            }
            catch (Resources.NotFoundException notFoundException) {
                // Falls back to reading the width resource as a number string
                n = Integer.parseInt(viewGroup.getResources().getString(R.dimen.trial_banner_item_width));
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(n, -1);
            int n2 = DensityUtils.dpToPx(50);
            layoutParams.setMargins(n2, n2, n2, n2);
            frameLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            return frameLayout;
        }

        public StepViewHolder(ViewGroup viewGroup) {
            super(StepViewHolder.createLayout(viewGroup));
        }

        public void setLayout(int n) {
            FrameLayout frameLayout = (FrameLayout)this.itemView;
            // A recycled holder still holds the previous step's views, which would stack without
            // this clear.
            frameLayout.removeAllViews();
            // Passing the frame as root attaches the inflated step directly to it.
            LayoutInflater.from(frameLayout.getContext()).inflate(n, (ViewGroup)frameLayout);
        }
    }
}
