/*
 * Supplies one value to a reactive emitter, in a mode fixed by the constructor used. A downloader
 * yields the result of activate(false). A page slider controller yields the first ZipFile that
 * opens among the newspaper's PDF file and its pages location, each tried only when its state flag
 * is set, or null when none opens.
 */
package app.library.parse;

import streams.StreamUtils;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import reactive.Emitter;
import reactive.OnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public final class CacheLoadTask implements OnSubscribe {
    public final int kind;
    public final Object source;

    public CacheLoadTask(MyLibraryItemDownloader downloader) {
        kind = 0;
        source = downloader;
    }

    public CacheLoadTask(PageSliderController controller) {
        kind = 1;
        source = controller;
    }

    @Override
    public void subscribe(Emitter emitter) {
        switch (kind) {
            case 0:
                emitter.onSuccess(((MyLibraryItemDownloader) source).activate(false));
                break;
            default:
                ZipFile zip = null;
                try {
                    List<File> candidates = new ArrayList<>();
                    PageSliderController controller = (PageSliderController) source;
                    // The PDF is tried first, so with both bits 0x800 and 0x10 set, the pages
                    // location is opened only if the PDF fails.
                    if ((controller.newspaper.getStateFlags() & 0x800) != 0) {
                        candidates.add(controller.newspaper.getPdfFile());
                    }
                    if ((controller.newspaper.getStateFlags() & 0x10) != 0) {
                        candidates.add(controller.newspaper.getPagesDir());
                    }

                    for (final File f : candidates) {
                        if (emitter.isDisposed()) {
                            break;
                        }
                        // Missing or empty files are skipped; an open that throws is printed and
                        // the next candidate is tried.
                        if (f.exists() && f.length() > 0) {
                            try {
                                zip = new ZipFile(f);
                                break;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // A disposed subscriber never gets the archive, so it is closed here;
                    // otherwise the subscriber takes ownership of it.
                    if (emitter.isDisposed()) {
                        StreamUtils.closeQuietly(zip);
                    } else {
                        emitter.onSuccess(zip);
                    }
                }
        }
    }
}
