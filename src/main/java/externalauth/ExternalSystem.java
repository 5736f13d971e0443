/*
 * Contract for a sign-in provider. It covers resource ids and labels for the provider's button,
 * sign-in and sign-out flows that report through ExternalSystemResultListener, a primary flag, and
 * hooks for forwarded Activity and permission results. The default methods map other names onto
 * the same getters, so an implementation supplies only the abstract methods; textColor is the one
 * default not drawn from them and returns white.
 */
package externalauth;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

public interface ExternalSystem
{
    public int getSortOrder();
    
    String getId();

    int getTitleRes();

    String getTitle();

    int getLabelRes();

    int getButtonTextRes();

    int getIconRes();

    int getColorRes();

    /**
     * Outcomes arrive through resultListener, not through a return value.
     */
    void signIn(Activity activity, Service context, ExternalSystemResultListener resultListener);

    void signOut(Activity activity, Service context, boolean forced, String authScenario, ExternalSystemResultListener resultListener);

    void setPrimary(boolean primary);

    String getPackageName();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults);

    /**
     * onSuccess carries the auth key and whether the account was merged; onError carries a
     * message.
     */
    public interface ExternalSystemResultListener
    {
        void onSuccess(String authKey, boolean isMergedAccount);

        void onError(String message);
    }

    public interface ExternalSystemCompletionListener extends ExternalSystemResultListener
    {
        void onCompleted();
    }

    public interface ExternalSystemPrimaryListener extends ExternalSystemResultListener
    {
        void onPrimaryChanged(boolean isPrimary);
    }
    // The button look of a system, under the names the sign-in screens read.

    default String displayName()
    {
        return getTitle();
    }

    default int backgroundColor()
    {
        return getColorRes();
    }

    /** Button text is white on the system's colour. */
    default int textColor()
    {
        return android.R.color.white;
    }

    default int icon()
    {
        return getIconRes();
    }

    default int getIconResId()
    {
        return getIconRes();
    }

    default int getColorResId()
    {
        return getColorRes();
    }

    /** The icon's border takes the system's colour, as on the sign-in buttons. */
    default int getBorderColorRes()
    {
        return getColorRes();
    }
}
