package streams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import io.reactivex.disposables.Disposable;

/**
 * Stream and file helpers: reading whole streams as text, copying, zipping and unzipping, and
 * deleting folders.
 */
public final class StreamUtils {
    private static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /** Closes the resource if there is one; a failure to close is ignored. */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static StringBuilder read(InputStream in) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            char[] buffer = new char[BUFFER_SIZE];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } finally {
            closeQuietly(reader);
        }
        return builder;
    }

    /** The whole stream as text; see {@link #read(InputStream)}. */
    public static StringBuilder readText(InputStream in) throws IOException {
        return read(in);
    }

    /** The whole stream as text; see {@link #read(InputStream)}. */
    public static StringBuilder readStream(InputStream in) throws IOException {
        return read(in);
    }

    /** The whole stream as text; see {@link #read(InputStream)}. */
    public static StringBuilder readToBuilder(InputStream in) throws IOException {
        return read(in);
    }

    /** The whole stream as text; see {@link #read(InputStream)}. */
    public static StringBuilder readAll(InputStream in) throws IOException {
        return read(in);
    }

    /** The whole stream as text; see {@link #read(InputStream)}. */
    public static StringBuilder readFully(InputStream in) throws IOException {
        return read(in);
    }

    /** Writes text to file as UTF-8, replacing what it held. */
    public static void writeText(String text, File file) {
        // Unchecked, as its callers (a Kotlin extension and the media regions writer) take it.
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            try {
                writer.write(text);
            } finally {
                closeQuietly(writer);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Copies everything from in to out; neither stream is closed. */
    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    /** Saves the stream to the file at path, replacing it, and closes the stream. */
    public static void saveToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copy(in, out);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Copies source to target; with append the bytes go after what target already holds. */
    public static void copyFile(File source, File target, boolean append) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target, append);
            copy(in, out);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Adds one entry named name to the archive, holding everything read from in. */
    public static void writeToZip(ZipOutputStream out, String name, InputStream in) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try {
            copy(in, out);
        } finally {
            out.closeEntry();
        }
    }

    /**
     * Extracts the entries of the archive whose names are in names (all entries when names is
     * null) into folder. With keepPaths the entries' folders are kept, otherwise only their file
     * names. Stops early once the caller's subscription is disposed.
     */
    public static void unzip(File archive, File folder, List<String> names, boolean keepPaths, Disposable subscription) throws IOException {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                if (subscription != null && subscription.isDisposed()) {
                    return;
                }
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String entryName = keepPaths ? entry.getName() : new File(entry.getName()).getName();
                if (names != null && !names.contains(entryName) && !names.contains(entry.getName())) {
                    continue;
                }
                File target = new File(folder, entryName);
                // An entry may not point outside the target folder.
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(target);
                    copy(in, out);
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                }
            }
        } finally {
            closeQuietly(zip);
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return file.delete() && deleted;
    }

    /** Deletes the folder with everything in it; see {@link #deleteRecursively(File)}. */
    public static boolean deleteDirectory(File folder) {
        return deleteRecursively(folder);
    }

    /** Deletes the file or folder with everything in it; see {@link #deleteRecursively(File)}. */
    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    /** A byte count for people: 512 B, 1.5 KB, 12.3 MB, 2.0 GB. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
