package modules;

/**
 * The utility module the content and radio components are built with; it holds no state.
 */
public final class UtilsModule {
}
