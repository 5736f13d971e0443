package billing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import app.issues4.AccountInfoRepository;
import io.reactivex.disposables.CompositeDisposable;

/**
 * State of the billing info form: progress, error text and the saved billing details that close
 * the form. The update request itself is started by the form and added to disposables.
 */
public final class BillingInfoViewModel extends ViewModel {
    public final AccountInfoRepository accountRepository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<BillingInfoUiData> finish = new MutableLiveData<>();

    public BillingInfoViewModel(AccountInfoRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
