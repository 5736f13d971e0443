/*
 * Copies the observed auto-download state into the switch and raises the shared BooleanRef around
 * setChecked.
 */
package app.publications2;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

public final class AutoDownloadSwitchObserver<T> implements Observer<Boolean> {

    public final kotlin.jvm.internal.Ref.BooleanRef toggle;
    public final SwitchCompat switchView;

    public AutoDownloadSwitchObserver(kotlin.jvm.internal.Ref.BooleanRef toggle, SwitchCompat switchView) {
        this.toggle = toggle;
        this.switchView = switchView;
    }

    @Override
    public void onChanged(Boolean value) {
        // setChecked calls the check listener synchronously when the state changes. The flag set
        // here makes AutoDownloadCheckListener drop that call, and clearing it afterwards lets
        // real taps through again.
        this.toggle.element = true;
        SwitchCompat autoDownloadSwitch = this.switchView;
        autoDownloadSwitch.setChecked(value);
        this.toggle.element = false;
    }
}
