/*
 * Receives page changes for the trial pager. For a real change to page 0, 1 or 2 it tracks that
 * page's path and fades in the matching background. For any real change, it then moves the dot
 * indicator to the new page.
 */
package fenmeren;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.DotPager;

import scrolling.DotPagerScrollListener;

import java.util.Objects;

public final class TrialPageListener
implements DotPagerScrollListener.PageChangedListener {
    public final DotPager pager;
    public final FenmeRenFragment fragment;

    @Override
    public final void onPageSelected(int n, int n2) {
        FenmeRenFragment fenmeRenFragment = fragment;
        DotPager dotPager = pager;
        // Throws NullPointerException if the listener was built without a fragment.
        Objects.requireNonNull(fenmeRenFragment);
        if (n != n2) {
            // Pages 0, 1 and 2 map to paths /1, /2, /3 and backgrounds 1 to 3. For any other value
            // both are skipped, but the dots still move.
            if (n2 != 0) {
                if (n2 != 1) {
                    if (n2 == 2) {
                        fenmeRenFragment.trackPage("/fensator/premiumvaluedetails/3");
                        fenmeRenFragment.fadeBannerBackground(n2, R.drawable.trial_banner_background_3);
                    }
                } else {
                    fenmeRenFragment.trackPage("/fensator/premiumvaluedetails/2");
                    fenmeRenFragment.fadeBannerBackground(n2, R.drawable.trial_banner_background_2);
                }
            } else {
                fenmeRenFragment.trackPage("/fensator/premiumvaluedetails/1");
                fenmeRenFragment.fadeBannerBackground(n2, R.drawable.trial_banner_background_1);
            }
            dotPager.setCurrentItem(n2);
        }
    }

    public TrialPageListener(FenmeRenFragment fenmeRenFragment, DotPager dotPager) {
        fragment = fenmeRenFragment;
        pager = dotPager;
    }
}
