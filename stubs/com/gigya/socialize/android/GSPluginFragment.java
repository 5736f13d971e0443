// Stand-in for the Gigya SDK's plugin screen: holds the plugin name and parameters and tells its dialog listener when it is dismissed.
package com.gigya.socialize.android;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;

public class GSPluginFragment {
    private final String plugin;
    private final GSObject params;
    private final GSDialogListener dialogListener;

    public GSPluginFragment(String plugin, GSObject params, GSDialogListener dialogListener) {
        this.plugin = plugin;
        this.params = params;
        this.dialogListener = dialogListener;
    }

    public String getPlugin() {
        return plugin;
    }

    public GSObject getParams() {
        return params;
    }

    public void dismiss(boolean finished) {
        if (dialogListener != null) {
            dialogListener.onDismiss(finished, new GSObject());
        }
    }
}
