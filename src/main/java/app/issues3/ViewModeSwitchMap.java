package app.issues3;

import com.evsanor.pressreader.android.localstore.ViewMode;

// Maps each view mode to its switch case index.
public final class ViewModeSwitchMap {
    /**
     * Sized by the enum so every ordinal has a slot; modes not listed map to 0.
     */
    public static final int[] VIEW_MODE = new int[ViewMode.values().length];

    static {
        VIEW_MODE[ViewMode.Grid.ordinal()] = 1;
        VIEW_MODE[ViewMode.List.ordinal()] = 2;
    }
}
