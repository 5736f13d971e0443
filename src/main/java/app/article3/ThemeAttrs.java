/*
 * Static arrays of attribute resource ids, named only by their sizes; attrsTrio and attrsTriple
 * both hold three. Within each array, the ids are in ascending order.
 */
package app.article3;

public final class ThemeAttrs {
    /**
     * Android's obtainStyledAttributes expects attribute arrays in ascending order, so any ids
     * added here should keep that order.
     */
    public static final int[] attrsLarge = new int[]{2130968622, 2130968630, 2130968655, 2130968657, 2130968659, 2130968660, 2130968661, 2130968671, 2130969106, 2130969123, 2130969130, 2130969132, 2130969151, 2130969559, 2130969594, 2130969653, 2130969682};
    public static final int[] attrsOctet = new int[]{2130969139, 2130969288, 2130969346, 2130969403, 2130969645, 2130969646, 2130969647, 2130969784};
    public static final int[] attrsPair = new int[]{2130969404, 2130969652};
    public static final int[] attrsQuad = new int[]{2130968693, 2130968697, 2130968933, 2130969506};
    public static final int[] attrsSingle = new int[]{2130969448};
    public static final int[] attrsSingleB = new int[]{2130969170};
    public static final int[] attrsSingleC = new int[]{2130969544};
    public static final int[] attrsTrio = new int[]{2130968882, 2130968883, 2130969420};
    public static final int[] attrsTriple = new int[]{2130968694, 2130968972, 2130969310};
}
