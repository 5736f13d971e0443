package com.evsanor.pressreader.android.view;

/**
 * How a rounded view reads its corner radius.
 */
public final class RoundedCornerMode {

    private RoundedCornerMode() {
    }

    public enum CornerStyle {
        /** The radius is a size in pixels. */
        ABSOLUTE,
        /** The radius is a fraction of the view's shorter side (0.5 makes a circle or pill). */
        RELATIVE
    }
}
