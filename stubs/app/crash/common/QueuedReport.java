// Stands in for Firebase Crashlytics' queued report (a crash report with its session id and file), which the code reads after it is enqueued.
package app.crash.common;

import java.io.File;

public final class QueuedReport {
    private final String reportId;
    private final File reportFile;

    public QueuedReport(String reportId, File reportFile) {
        this.reportId = reportId;
        this.reportFile = reportFile;
    }

    public String getReportId() {
        return reportId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
