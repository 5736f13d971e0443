/*
 * Builds an encrypted log bundle when called. A temporary zip in the fallback directory receives a
 * logcat dump and each file from its logs folder that LogFileFilter accepts, and is then closed.
 * FileEncryptor copies the zip, encrypted with the app's log key, into a cache file named with the
 * current date; the temporary zip is then deleted and the encrypted File is returned.
 */
package app.logging;

import app.access.StorageHelper;
import app.di.AppContainer;
import streams.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.zip.ZipOutputStream;

public class LogReportCollector implements Callable {
    // Zips the logcat output and the stored log files, then writes an encrypted copy of the archive.
    @Override
    public Object call() throws Exception {
        // Named by the current time in milliseconds; deleteOnExit covers the case where the
        // explicit delete further down is never reached.
        File tmpZipFile = new File(StorageHelper.getFallbackDir(AppContainer.getInstance().appContext),
                "" + System.currentTimeMillis());
        tmpZipFile.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tmpZipFile)));
        try {
            // -d dumps the current buffer and exits instead of streaming; a failure here is only
            // printed, so the stored log files are still zipped.
            Process p = Runtime.getRuntime().exec("logcat -d -v long");

            BufferedInputStream logcatIn = new BufferedInputStream(p.getInputStream());
            try {
                StreamUtils.writeToZip(out, "logcat", logcatIn);
            } finally {
                logcatIn.close();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        try {
            File logDir = new File(StorageHelper.getFallbackDir(AppContainer.getInstance().appContext), "logs");
            String[] logFiles = logDir.list(new LogFileFilter(this));
            // list returns null when the directory does not exist, which leaves the zip with at
            // most the logcat entry.
            if (logFiles != null) {
                for (String logFile : logFiles) {
                    FileInputStream logIn = new FileInputStream(new File(logDir, logFile));
                    try {
                        StreamUtils.writeToZip(out, logFile, logIn);
                    } finally {
                        logIn.close();
                    }
                }
            }
        } finally {
            // The zip must be closed before encryption so that its trailing directory is written
            // and the archive is complete.
            out.close();
        }

        File encryptedFile = new File(StorageHelper.getNamedCacheDir("logs"), "Logs " + new Date());
        try {
            // copyEncrypted swallows its errors, so the returned file may be missing or partial.
            new FileEncryptor(null).copyEncrypted(tmpZipFile, encryptedFile, true, AppContainer.getInstance().generalInfo.logEncryptionKey);
        } finally {
            tmpZipFile.delete();
        }
        encryptedFile.deleteOnExit();
        return encryptedFile;
    }
}
