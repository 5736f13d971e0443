/*
 * Lookup table indexed by PublicationType ordinal: Document maps to 1, and every other type keeps
 * the array default 0.
 */
package analytics;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

/**
 * Switch map for {@link Newspaper.PublicationType} values.
 */
public final class CatalogSwitchMaps {

    public static final int[] TYPE_MAP = new int[Newspaper.PublicationType.values().length];

    static {
        TYPE_MAP[Newspaper.PublicationType.Document.ordinal()] = 1;
    }
}
