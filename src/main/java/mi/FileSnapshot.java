package mi;

import java.io.File;

/**
 * Length, modification time and path of a file when it was last checked, so a later check can
 * tell whether the file was rewritten.
 */
public class FileSnapshot {
    public final long length;
    public final long lastModified;
    public final String path;

    public FileSnapshot(File file) {
        this.length = file.length();
        this.lastModified = file.lastModified();
        this.path = file.getAbsolutePath();
    }
}
