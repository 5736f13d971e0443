/*
 * Closes the radio screen when it is told no radio is available: every emitted value, true or
 * false, shows the no_radio toast with length 1 (Toast.LENGTH_LONG) and then finishes the
 * controller.
 */
package app.radio4;

import android.widget.Toast;

import com.holamx.ipad.stdviewer.R;

public final class NoRadioObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object t) {
        Boolean unused = (Boolean) t;
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.no_radio), 1).show();
        this.fragment.finish();
    }
    public NoRadioObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
