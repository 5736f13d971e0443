/*
 * Reacts to a sign-in flag by showing or hiding the sign-in block and attaching a
 * BackClickListener to the sign-in action view. Null values are ignored.
 */
package app.account.ui;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;

import views.ToolbarUtils;

public final class SignInObserver<T> implements androidx.lifecycle.Observer<java.lang.Boolean> {

    public final CatalogFragment owner;

    public SignInObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public void onChanged(java.lang.Boolean it) {
        SettingsActionView action;
        boolean isLogin;
        if (it != null) {
            isLogin = it;
            CatalogFragment owner = this.owner;
            View view = owner.getView();
            if (view != null) {
                SettingsBlockView signInBlock = (SettingsBlockView) view.findViewById(R.id.sign_in_block);
                if (signInBlock != null) {
                    // True shows the block and false hides it.
                    ToolbarUtils.setVisible(signInBlock, isLogin);
                }
            }
            View view2 = owner.getView();
            if (view2 != null && (action = (SettingsActionView) view2.findViewById(R.id.sign_in_action_view)) != null) {
                // The listener is attached for either flag value and replaced on each non-null
                // emission.
                action.setOnClickListener(new BackClickListener(owner));
            }
        }
    }
}
