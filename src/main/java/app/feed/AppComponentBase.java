package app.feed;

/**
 * The feed's layout helper object; its helpers are static, so users only touch INSTANCE.
 */
public final class AppComponentBase {
    public static final AppComponentBase INSTANCE = new AppComponentBase();

    private AppComponentBase() {
    }
}
