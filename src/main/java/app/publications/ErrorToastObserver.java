/*
 * Shows each non-empty error message from the search view model as a long toast, then clears the
 * message so it is shown only once.
 */
package app.publications;

import android.widget.Toast;

import androidx.lifecycle.Observer;

public final class ErrorToastObserver<T> implements Observer<String> {
    public final SearchController fragment;

    public ErrorToastObserver(SearchController searchController) {
        this.fragment = searchController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(String str) {
        boolean z = str == null || str.length() == 0;
        if (!z) {
            Toast makeText = Toast.makeText(this.fragment.getActivity(), str, 1);
            makeText.show();
            // Setting null calls this observer again, and the empty check above turns that second
            // call into a no-op.
            SearchController.getViewModel(this.fragment).errorMessage().setValue(null);
        }
    }
}
