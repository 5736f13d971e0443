package app.imageloader;

public final class SizeRounder {

    public static final int[] sizeStepsDp = {};
    public static final int[] sizeStepsPx = {};

    public static int nearestStepPx(int sizePx) {
        if (sizePx <= sizeStepsPx[0])
            return sizeStepsPx[0];
        if (sizePx >= sizeStepsPx[sizeStepsPx.length - 1])
            return sizeStepsPx[sizeStepsPx.length - 1];

        for (int i = 0; i < sizeStepsPx.length; ++i) {
            if (sizeStepsPx[i] >= sizePx) {
                if (i > 0)
                    return (sizeStepsPx[i] - sizePx < sizeStepsPx[i - 1] - sizePx) ? sizeStepsPx[i] : sizeStepsPx[i - 1];
            }
        }
        return (sizeStepsPx[0]);
    }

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
