/*
 * Holds constant int arrays of attribute ids, one array per named group, with one to four ids in
 * each; the values are literals, so no code here derives or checks them.
 */
package app.res;

public final class AttrIds {

    public static final int[] disableCopyPasteAttrs = {
            2130969122, 2130969652
    };
    public static final int[] nightModeAttrs = {
            2130968691
    };
    public static final int[] reverseLayoutAttrs = {
            2130969773
    };
    public static final int[] recyclerViewAttrs = {
            2130969129, 2130969171, 2130969205, 2130969408
    };
    public static final int[] paddingAttrs = {
            2130968715, 2130968716, 2130968717
    };
    public static final int[] srcCompatAttrs = {
           2130968796
    };
    public static final int[] tabContentStartAttrs = {
            2130969781
    };
}
