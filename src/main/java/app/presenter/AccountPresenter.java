package app.presenter;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.catalog2.UserAccountApi;
import app.view.AccountCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import presenter.BasePresenter;

/**
 * Loads the signed-in user's profile for the account screen and hands it to the view.
 */
public final class AccountPresenter extends BasePresenter {
    public final Service service;
    public AccountCallback view;
    /**
     * Whether the profile may be edited; set once the user has confirmed the account again.
     */
    public boolean editable;

    public AccountPresenter(Service service, AccountCallback view) {
        super();
        this.service = service;
        this.view = view;
    }

    /**
     * Records whether editing is allowed and (re)loads the profile, so the view shows the current
     * details in either state.
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
        loadUserInfo();
    }

    public final void loadUserInfo() {
        disposables.add(UserAccountApi.fetchProfile(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        if (view != null) {
                            view.hideProgress();
                            view.setUserInfo(userInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideProgress();
                            view.showError();
                        }
                    }
                }));
    }

    /**
     * Drops pending loads; safe to call more than once.
     */
    public final void detach() {
        destroy();
    }
}
