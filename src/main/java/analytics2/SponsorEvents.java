/*
 * Declares sponsor taps, each reporting the tapped item's list position and title.
 */
package analytics2;

import android.app.Activity;

public interface SponsorEvents {
    void trackSponsorCarouselTap(Activity activity, int listPosition, String title);

    void trackSponsorWelcomeMessageTap(Activity activity, int listPosition, String title);
}
