/*
 * Selects names in the log directory for LogReportCollector's File.list call, with a "log" prefix
 * among its checks.
 */
package app.logging;

import java.io.File;
import java.io.FilenameFilter;

public class LogFileFilter implements FilenameFilter {

    public LogFileFilter(LogReportCollector collector) {
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("log") && !filename.contains("");
    }
}
