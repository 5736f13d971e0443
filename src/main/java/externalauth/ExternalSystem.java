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

    void signIn(Activity activity, Service context, ExternalSystemResultListener resultListener);

    void signOut(Activity activity, Service context, boolean forced, String authScenario, ExternalSystemResultListener resultListener);

    void setPrimary(boolean primary);

    String getPackageName();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults);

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
}
