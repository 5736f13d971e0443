package com.evsanor.pressreader.android.registration;

import android.util.SparseArray;

import registration.RegistrationField;

/**
 * Builds the billing details shown on the payment screens from the account's registration fields.
 */
public final class BillingInfoFactory {

    private BillingInfoFactory() {
    }

    /**
     * Each field's current value is kept under its form field id; without fields there are no
     * billing details.
     */
    public static BillingInfoUiData create(SparseArray<RegistrationField> fields) {
        if (fields == null) {
            return null;
        }
        SparseArray<String> values = new SparseArray<>(fields.size());
        for (int i = 0; i < fields.size(); i++) {
            RegistrationField field = fields.valueAt(i);
            if (field != null && field.defaultValue != null) {
                values.put(fields.keyAt(i), field.defaultValue);
            }
        }
        return new BillingInfoUiData(values);
    }
}
