// Stand-in for the video player's surface callback that ExoPlayer's spherical view notifies, under the
// name app.dispatch.SwitchRunnable uses (see SphericalGLSurfaceView in stubs/).
package video;

import android.view.Surface;

public final class VideoPlayer {
    private VideoPlayer() {
    }

    /** Receives the surface video frames are to be drawn on. */
    public interface SurfaceListener {
        void setSurface(Surface surface);
    }
}
