// Stands in for Google Play services' Cast media playback controller (the remote player's UI state), which no registry serves.
package castmedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views that show the remote player's state and brings them up to date on refresh.
 * Without a cast device nothing plays, so a refresh only tells the listeners.
 */
public final class PlaybackController {

    /** Told on every refresh; the flag says whether the change came from the remote player. */
    public interface Listener {
        void onRefresh(boolean fromRemote);
    }

    public final List<Listener> listeners = new ArrayList<>();

    public void refresh(boolean fromRemote) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRefresh(fromRemote);
        }
    }
}
