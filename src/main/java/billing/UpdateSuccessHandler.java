package billing;

import android.util.Pair;
import android.util.SparseArray;

import java.util.List;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import app.catalog2.UserAccountApi.AccountDetails;
import io.reactivex.functions.Consumer;
import registration.RegistrationField;

/**
 * Receives the answer to a billing update. An answer that carries an error item shows its message;
 * otherwise the values sent are kept in the billing data, which the screen finishes with.
 */
public final class UpdateSuccessHandler<T> implements Consumer {
    public final BillingInfoViewModel viewModel;
    public final SparseArray<RegistrationField> fieldMappings;
    public final BillingInfoUiData billingInfo;

    public UpdateSuccessHandler(BillingInfoViewModel viewModel, SparseArray<RegistrationField> fieldMappings,
                                BillingInfoUiData billingInfo) {
        this.viewModel = viewModel;
        this.fieldMappings = fieldMappings;
        this.billingInfo = billingInfo;
    }

    @Override
    public void accept(Object o) {
        AccountDetails details = (AccountDetails) o;
        viewModel.showProgress.postValue(false);
        List<Pair<Integer, String>> errors = details.items;
        if (errors != null && !errors.isEmpty()) {
            viewModel.errorMessage.postValue(errors.get(0).second);
            return;
        }
        SparseArray<String> values = billingInfo.values;
        if (values != null) {
            for (int i = 0; i < fieldMappings.size(); i++) {
                RegistrationField field = fieldMappings.valueAt(i);
                values.put(fieldMappings.keyAt(i), field.defaultValue);
            }
        }
        viewModel.finish.postValue(billingInfo);
    }
}
