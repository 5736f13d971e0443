/*
 * Snaps sizes to a fixed set of steps, with one table for dp and one for px. Sizes at or beyond
 * the ends clamp to the first or last step. Sizes in between go to whichever neighbouring step is
 * nearer, and a tie goes to the lower one.
 */
package app.imageloader;

public final class SizeRounder {

    // The widths images are asked for, rounded up or down to one of these so that the image
    // server and the cache see few distinct sizes.
    public static final int[] sizeStepsDp = {60, 90, 120, 180, 240, 320, 480, 640, 800, 1024};
    public static final int[] sizeStepsPx = {90, 180, 270, 360, 480, 720, 960, 1280, 1600, 2048};

    /**
     * Example: 300 lies between 270 and 360, and 300-270=30 beats 360-300=60, so 270 is returned.
     * For 315 the distances tie at 45, so 270 is also returned.
     */
    public static int nearestStepPx(int sizePx) {
        if (sizePx <= sizeStepsPx[0])
            return sizeStepsPx[0];
        if (sizePx >= sizeStepsPx[sizeStepsPx.length - 1])
            return sizeStepsPx[sizeStepsPx.length - 1];

        // After clamping, the first step at or above the size always has i > 0, so the comparison
        // with the previous step decides.
        for (int i = 0; i < sizeStepsPx.length; ++i) {
            if (sizeStepsPx[i] >= sizePx) {
                if (i > 0)
                    return (sizeStepsPx[i] - sizePx < sizePx - sizeStepsPx[i - 1]) ? sizeStepsPx[i] : sizeStepsPx[i - 1];
            }
        }
        return (sizeStepsPx[0]);
    }

    /**
     * Example: 100 lies between 90 and 120, and 100-90=10 beats 120-100=20, so 90 is returned. For
     * 150 the distances tie at 30, so 120 is returned.
     */
    public static int nearestStepDp(int sizeDp) {
        if (sizeDp <= sizeStepsDp[0])
            return sizeStepsDp[0];
        if (sizeDp >= sizeStepsDp[sizeStepsDp.length - 1])
            return sizeStepsDp[sizeStepsDp.length - 1];

        for (int i = 0; i < sizeStepsDp.length; ++i) {
            if (sizeStepsDp[i] >= sizeDp) {
                if (i > 0)
                    return (sizeStepsDp[i] - sizeDp < sizeDp - sizeStepsDp[i - 1]) ? sizeStepsDp[i] : sizeStepsDp[i - 1];
            }
        }
        return (sizeStepsDp[0]);
    }
}
