package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import streams.StreamUtils;

/**
 * The image layers of one page of a downloaded issue, read from the pages archive (or a
 * folder of the same files): every image whose name carries the page as "_p<index>." (the way the
 * issue names its per-page files), in name order, bottom layer first.
 */
public final class PageBitmaps {

    private PageBitmaps() {
    }

    /**
     * The page's layers; empty when the source is missing or holds nothing for the page. A layer
     * that cannot be decoded is left out.
     */
    public static List<Bitmap> load(File source, int pageIndex) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (source == null || !source.exists()) {
            return bitmaps;
        }
        String marker = String.format(Locale.US, "_p%d.", pageIndex);
        if (source.isDirectory()) {
            List<File> layers = new ArrayList<>();
            File[] files = source.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (isLayer(file.getName(), marker)) {
                        layers.add(file);
                    }
                }
            }
            Collections.sort(layers);
            for (File layer : layers) {
                Bitmap bitmap = BitmapFactory.decodeFile(layer.getAbsolutePath());
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
            return bitmaps;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(source);
            List<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && isLayer(entry.getName(), marker)) {
                    names.add(entry.getName());
                }
            }
            Collections.sort(names);
            for (String name : names) {
                InputStream in = zip.getInputStream(zip.getEntry(name));
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                } finally {
                    StreamUtils.closeQuietly(in);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return bitmaps;
    }

    private static boolean isLayer(String name, String marker) {
        String lower = name.toLowerCase(Locale.US);
        return lower.contains(marker) && (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp"));
    }
}
