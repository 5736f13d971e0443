package base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * ViewModel that owns the subscriptions it starts; they are disposed when it is cleared.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
