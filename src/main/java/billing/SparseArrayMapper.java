/*
 * Converts the SparseArray returned by the card-data load into BillingInfoUiData; loadBillingInfo
 * applies it before publishing the result.
 */
package billing;

import android.util.SparseArray;

import com.evsanor.pressreader.android.registration.RegistrationConstants;

import u5.d1_2;

public final class SparseArrayMapper<T, R> implements mk.h_2 {
    
    public static final SparseArrayMapper INSTANCE = new SparseArrayMapper<>();

    @Override
    public final Object apply(Object param) {
        // The input must be non-null; RegistrationConstants.toBillingInfo builds the UI data from
        // it.
        SparseArray it = (SparseArray) param;
        d1_2.n(it, "it");
        return RegistrationConstants.toBillingInfo(it);
    }
}
