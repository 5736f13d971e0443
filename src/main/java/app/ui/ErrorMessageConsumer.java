/*
 * Shows each emitted value, cast to a String, as the body of an alert. The profiles service builds
 * the alert on the fragment's activity, using the error dialog title.
 */
package app.ui;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;
import io.reactivex.functions.Consumer;

/**
 * Display error message
 */
public final class ErrorMessageConsumer<T> implements Consumer {

    public final OrderFragment fragment;

    public ErrorMessageConsumer(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object t) {
        AppContainer.getInstance().getProfiles().showAlert(fragment.getActivity(),
                fragment.getActivity().getString(R.string.error_dialog_title), (String) t).show();
    }

}
