// Stand-in for the Play billing client's result: a response code and a debug message.
package com.android.billingclient.api;

public final class BillingResult {
    /** Response code; 0 is success. */
    public int a;
    /** Debug message. */
    public String b = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }

    public static class Builder {
        public int a;
        public String b = "";

        public Builder setResponseCode(int responseCode) {
            this.a = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.b = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
