/*
 * Opens the phone dialler with the stored number when clicked. The DIAL action only fills in the
 * dialler and places no call. Any exception from startActivity, such as ActivityNotFoundException
 * when no app handles tel URIs, is ignored.
 */
package app.reading.widgets;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;

public class PhoneDialListener implements View.OnClickListener {
    public final String number;
    public final SocialNetworksView view;

    @Override
    public void onClick(View view2) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", this.number, null));
        try {
            this.view.getContext().startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public PhoneDialListener(SocialNetworksView socialNetworksView, String str) {
        this.view = socialNetworksView;
        this.number = str;
    }
}
