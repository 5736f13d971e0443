package moreoptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;
import com.holamx.ipad.stdviewer.R;

import externalauth.ExternalSystem;

/**
 * The last entry of the sign-in list: signing in with an e-mail address and password. Choosing it
 * does not go through a provider; the sign-in screen moves on to its own e-mail form, so the
 * provider calls below have nothing to do.
 */
public final class MoreOptionsSystem implements ExternalSystem {
    public final Context context;
    public boolean primary;

    public MoreOptionsSystem(Context context) {
        this.context = context;
    }

    @Override
    public int getSortOrder() {
        // Always after the external providers.
        return Integer.MAX_VALUE;
    }

    @Override
    public String getId() {
        return "email";
    }

    @Override
    public int getTitleRes() {
        return R.string.email_address;
    }

    @Override
    public String getTitle() {
        return context.getString(getTitleRes());
    }

    @Override
    public int getLabelRes() {
        return R.string.sign_in;
    }

    @Override
    public int getButtonTextRes() {
        return R.string.sign_in;
    }

    @Override
    public int getIconRes() {
        return R.drawable.email_optin;
    }

    @Override
    public int getColorRes() {
        return R.color.pressreader_main_green;
    }

    @Override
    public void signIn(Activity activity, Service context, ExternalSystemResultListener resultListener) {
    }

    @Override
    public void signOut(Activity activity, Service context, boolean forced, String authScenario, ExternalSystemResultListener resultListener) {
    }

    @Override
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
    }
}
