package com.evsanor.pressreader.android.core.net;

import display.DensityUtils;

/**
 * Extra parameters of service requests that depend on the device, as the XML a ServiceRequest
 * appends to its body (ServiceRequest.extraParams).
 */
public final class RequestParams {

    private RequestParams() {
    }

    /**
     * The device's screen class (tablet or phone), by which the service picks the banner units.
     */
    public static String create() {
        return "<device-type>" + (DensityUtils.isTablet() ? "Tablet" : "Phone") + "</device-type>";
    }
}
