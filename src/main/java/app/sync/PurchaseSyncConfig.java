/*
 * Bundles a SoapClient, an enabled flag, a DeviceIdentity (kept in the field named settings) and a
 * Context as final fields of an ArticleLoader; the constructor only stores them.
 */
package app.sync;

import android.content.Context;

import app.device.DeviceIdentity;

import app.network.SoapClient;

public final class PurchaseSyncConfig implements articles.ArticleLoader {
    public final Context context;
    public final boolean enabled;
    public final DeviceIdentity settings;
    public final SoapClient requestHelper;

    public PurchaseSyncConfig(SoapClient soapClient, boolean z, DeviceIdentity deviceIdentity, Context context) {
        this.requestHelper = soapClient;
        this.enabled = z;
        this.settings = deviceIdentity;
        this.context = context;
    }
}
