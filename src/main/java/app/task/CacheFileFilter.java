/*
 * Filters file names by a kind fixed at construction. Three shared instances, one per kind, cover
 * the accepted names.
 */
package app.task;

import app.crash.common.CrashController;
import app.persistence.EventFileStore;

import com.appboy.Appboy;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

/**
 * Provides predefined filename filters.
 */
public final class CacheFileFilter implements FilenameFilter {

    public final int kind;

    /**
     * @param kind 0 delegates to Appboy, 1 accepts ".ae" names, any other accepts "event" names.
     */
    public CacheFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File f, String name) {
        switch (kind) {
            case 0:
                return Appboy.a(f, name);
            case 1:
                FilenameFilter filter = CrashController.AE_FILE_FILTER;
                // startsWith is case-sensitive and checks only the start of the name: ".ae_log"
                // passes, while "x.ae" and ".AE" do not.
                return name.startsWith(".ae");
            default:
            case 2:
                Charset charset = EventFileStore.CHARSET;
                // Only the prefix is checked, so "event" and "events_old" both pass, while
                // "Event1" does not.
                return name.startsWith("event");
        }
    }

    public static final CacheFileFilter appboyFilter = new CacheFileFilter(0);
    public static final CacheFileFilter aeFilter = new CacheFileFilter(1);
    public static final CacheFileFilter eventFilter = new CacheFileFilter(2);
}
