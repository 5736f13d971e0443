/*
 * Consumer for profile-view streams whose kind picks the handling: kind 0 takes a string and only
 * checks that the view is non-null, while any other kind treats the value as a Throwable.
 */
package app.home;

import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class ProfileEventHandler implements Consumer
{
    public final int kind;
    public final ProfileView profileView;
    
    public ProfileEventHandler(final ProfileView profileView, final int kind) {
        this.kind = kind;
        this.profileView = profileView;
    }
    
    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                final ProfileView profileView = this.profileView;
                final Throwable t = (Throwable)o;
                // Loading is switched off before the trace is printed, so a failed load does not
                // leave the view in its loading state.
                profileView.setLoading(false);
                t.printStackTrace();
                return;
            }
            case 0: {
                final ProfileView profileView2 = this.profileView;
                final String s = (String)o;
                Objects.requireNonNull(profileView2);
                return;
            }
        }
    }
}
