/*
 * Watches touches on the search screen; once the view model reports that it is ready, it calls
 * dismissIfFocused on the search field each time a finger lifts.
 */
package app.publications;

import android.view.MotionEvent;

import com.evsanor.pressreader.android.publications.view.SearchView;

import app.reader.ui.TouchInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTouchListener implements TouchInterceptor {

    public final SearchController owner;

    public SearchTouchListener(SearchController owner) {
            this.owner = owner;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // The result is always false, so the touch is never consumed and is dispatched as usual.
        boolean result = false;
        // A null or false ready value skips the dismissal.
        if (Intrinsics.areEqual((Boolean) SearchController.getViewModel(owner).observeReady().getValue(), Boolean.TRUE)) {
            if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                SearchView view = owner.searchView;
                if (view != null) {
                    view.dismissIfFocused();
                }
            }
        }
        return result;
    }
}
