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
// Stands in for the video player library's 360-degree GL surface view (fields under the names the project reads).
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import video.VideoPlayer;

/**
 * A GL surface view that renders video onto a texture; it holds the current texture, the surface
 * made from it and the player that draws into that surface.
 */
public class SphericalGLSurfaceView extends GLSurfaceView {

    /** The texture the video frames arrive on. */
    public SurfaceTexture g;

    /** The surface made from the texture, handed to the player. */
    public Surface h;

    /** The player told about a new surface; null when none is attached. */
    public VideoPlayer.SurfaceListener i;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }

    public SphericalGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
