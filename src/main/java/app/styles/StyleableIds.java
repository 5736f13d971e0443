package app.styles;

/**
 * Constant int arrays for styled-attribute lookups; Search reuses the generated R.styleable array.
 */
public final class StyleableIds {

    public static final int[] themeAttrs = { 2130969141, 2130969652 };
    public static final int[] emptyAttrs = {};
    public static final int[] Search = com.holamx.ipad.stdviewer.R.styleable.Search;
}
