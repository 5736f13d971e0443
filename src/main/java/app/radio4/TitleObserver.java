/*
 * Shows each emitted string in the controller's positionView. The field is read again on every
 * change, so a view set later is picked up, and nothing happens while it is null.
 */
package app.radio4;

import android.widget.TextView;

public final class TitleObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object t) {
        String title = (String) t;
        TextView textView = this.fragment.positionView;
        if (textView != null) {
            textView.setText(title);
        }
    }
    public TitleObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
