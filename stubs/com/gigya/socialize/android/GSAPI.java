// Stand-in for the Gigya SDK's entry point: keeps the API key and the listeners; there is no Gigya service here, so a plugin dialog only loads and waits to be dismissed.
package com.gigya.socialize.android;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;
import com.gigya.socialize.android.event.GSPluginListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

public class GSAPI {
    private static GSAPI instance;

    private Context context;
    private String apiKey;
    private GSSocializeEventListener socializeEventListener;
    private GSPluginFragment currentPlugin;

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    public synchronized void initialize(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public synchronized String getAPIKey() {
        return apiKey;
    }

    public synchronized void setSocializeEventListener(GSSocializeEventListener listener) {
        this.socializeEventListener = listener;
    }

    public synchronized GSSocializeEventListener getSocializeEventListener() {
        return socializeEventListener;
    }

    /** Opens the named plugin with its parameters and reports it loaded. */
    public void showPluginDialog(String plugin, GSObject params, GSPluginListener pluginListener, GSDialogListener dialogListener) {
        GSPluginFragment fragment = new GSPluginFragment(plugin, params, dialogListener);
        synchronized (this) {
            currentPlugin = fragment;
        }
        if (pluginListener != null) {
            pluginListener.onLoad(fragment, params);
        }
    }

    public synchronized GSPluginFragment getCurrentPlugin() {
        return currentPlugin;
    }
}
