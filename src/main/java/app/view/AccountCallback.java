/*
 * Callbacks an account view supplies: its Context, showing and hiding progress, displaying user
 * info or an error, refreshing, and selecting the home feed section.
 */
package app.view;

import android.content.Context;

import com.evsanor.pressreader.android.view.model.UserInfo;

public interface AccountCallback {

    Context getContext();

    void hideProgress();

    void setUserInfo(UserInfo userInfo);

    void showError();

    void refresh();

    void showProgress();

    void selectHomeFeedSection();

}
