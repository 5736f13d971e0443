// Stands in for Firebase Crashlytics' internal CrashlyticsController (its filter of the app-exit
// ".ae" files) under the name the code uses.
package app.crash.common;

import java.io.FilenameFilter;

public final class CrashController {
    /** Files whose names start with ".ae". */
    public static final FilenameFilter AE_FILE_FILTER = (dir, name) -> name.startsWith(".ae");

    private CrashController() {
    }
}
