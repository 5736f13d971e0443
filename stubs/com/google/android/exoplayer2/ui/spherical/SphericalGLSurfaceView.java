// Stand-in for ExoPlayer UI's 360-degree video surface view, under the name and obfuscated fields that
// app.dispatch.SwitchRunnable (kind 11) reads. The served exoplayer-ui cannot be linked by this build's
// aapt and no served version exposes these fields; nothing in the app constructs this view.
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

public class SphericalGLSurfaceView extends GLSurfaceView {
    /** The texture the decoder draws into. */
    public SurfaceTexture g;
    /** The surface over that texture. */
    public Surface h;
    /** Told of each new surface. */
    public video.VideoPlayer.SurfaceListener i;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }
}
