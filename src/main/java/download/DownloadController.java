/*
 * Starts and stops a library item's download by its internal id.
 */
package download;

public interface DownloadController {
    void startDownload(long internalId);

    void stopDownload(long internalId);
}
