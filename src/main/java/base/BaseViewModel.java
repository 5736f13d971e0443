package base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * ViewModel that owns the subscriptions it starts; they are disposed when it is cleared.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    public final lk.a_2 disposables = new lk.a_2();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        disposables.d();
        super.onCleared();
    }
}
