/*
 * Callback run when the search field's close control is clicked: it focuses the field and shows
 * the keyboard, then empties its text. Each step rereads fragment.searchView and is skipped when
 * it is null, as it is after onDestroyView.
 */
package app.catalog3;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchResetAction
extends Lambda<Unit>
implements Function0<Unit> {
    public final OemOnboardingFragment fragment;

    public SearchResetAction(OemOnboardingFragment oemOnboardingFragment) {
        super(0);
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public Unit invoke() {
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.focusAndShowKeyboard();
        }
        SearchView searchView2 = this.fragment.searchView;
        if (searchView2 != null) {
            searchView2.setText("");
        }
        return Unit.INSTANCE;
    }
}
