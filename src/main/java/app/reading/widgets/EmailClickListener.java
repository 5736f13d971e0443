package app.reading.widgets;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;

/**
 * Opens the mail app with a message addressed to the channel's e-mail.
 */
public class EmailClickListener implements View.OnClickListener {
    public final String email;
    public final SocialNetworksView view;

    public EmailClickListener(SocialNetworksView socialNetworksView, String email) {
        this.view = socialNetworksView;
        this.email = email;
    }

    @Override
    public void onClick(View view2) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.email, null));
        try {
            // Failures such as no mail app are swallowed so the click does nothing.
            this.view.getContext().startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
