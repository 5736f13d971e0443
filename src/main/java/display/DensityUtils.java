package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen density and size helpers. The static fields describe the current screen; init reads them
 * when the app starts and refresh reads them again after a configuration change.
 */
public final class DensityUtils {

    /** Display density (pixels per density-independent pixel). */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /** Density bucket: 0 ldpi, 1 mdpi, 2 hdpi, 3 xhdpi, 4 xxhdpi, 5 xxxhdpi. */
    public static int level = levelOf(Resources.getSystem().getDisplayMetrics().densityDpi);
    /** True when the smallest screen side is at least 600dp. */
    public static boolean isTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    /** Current screen width in density-independent pixels. */
    public static int screenWidthDp = Resources.getSystem().getConfiguration().screenWidthDp;

    private static Context context;

    private DensityUtils() {
    }

    public static void init(Context context) {
        DensityUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        refresh(DensityUtils.context);
    }

    /** Reads the density and screen configuration again, e.g. after a rotation. */
    public static void refresh(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        density = metrics.density;
        level = levelOf(metrics.densityDpi);
        isTablet = configuration.smallestScreenWidthDp >= 600;
        screenWidthDp = configuration.screenWidthDp;
    }

    private static int levelOf(int densityDpi) {
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) return 0;
        if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) return 1;
        if (densityDpi <= DisplayMetrics.DENSITY_HIGH) return 2;
        if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) return 3;
        if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) return 4;
        return 5;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public static float dpToPxFloat(int dp) {
        return dp * density;
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static int toPixels(int dp) {
        return dpToPx(dp);
    }

    public static int spToPx(int sp) {
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isPhone() {
        return !isTablet;
    }

    /** Screens of the large size class or above. */
    public static boolean isLargeScreen() {
        Configuration configuration = configuration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The current width (this orientation) is at least 600dp. */
    public static boolean isWideScreen() {
        return screenWidthDp >= 600;
    }

    public static boolean isSmallScreen() {
        return !isWideScreen();
    }

    /** Below hdpi. */
    public static boolean isLowDensity() {
        return level < 2;
    }

    /** Dropdown popups slide from their anchor on phones, where they span the width. */
    public static boolean supportsDropdownAnimation() {
        return isPhone();
    }

    /** Grid thumbnails keep to the left on tablets, where a cell is narrower than its column. */
    public static boolean shouldLeftAlign() {
        return isTablet;
    }

    private static Configuration configuration() {
        return context != null ? context.getResources().getConfiguration() : Resources.getSystem().getConfiguration();
    }

    private static Display display(Context context) {
        Context c = context != null ? context : DensityUtils.context;
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /** The full screen size in pixels, system bars included. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        display(context).getRealSize(point);
        return point;
    }

    public static Point screenSize(Context context) {
        return getScreenSize(context);
    }

    /** The screen size the column layout is built for. */
    public static Point columnCount(Context context) {
        return getScreenSize(context);
    }

    /** The size available to the app in pixels, system bars excluded. */
    public static Point getDisplaySize(Context context) {
        Point point = new Point();
        display(context).getSize(point);
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        Resources resources = (context != null ? context : DensityUtils.context).getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The top of the content below the status bar, none when the window is full screen. */
    public static int getTopMargin(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return 0;
        }
        return getStatusBarHeight(activity);
    }
}
