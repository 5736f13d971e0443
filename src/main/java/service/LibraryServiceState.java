package service;

/**
 * The download state the library shares across screens; 0 when nothing is being downloaded.
 */
public final class LibraryServiceState {
    public static int status;

    private LibraryServiceState() {
    }
}
