/*
 * Holds one SoapClient in a final field; the constructor first passes it to Intrinsics.n labelled
 * requestHelper.
 */
package app.sync;

import app.network.SoapClient;

import u5.Intrinsics;

public final class PurchaseHistoryClient {
    public final SoapClient requestHelper;

    public PurchaseHistoryClient(SoapClient soapClient) {
        Intrinsics.n(soapClient, "requestHelper");
        this.requestHelper = soapClient;
    }
}
