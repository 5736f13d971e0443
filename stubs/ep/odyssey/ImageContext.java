// Stands in for the odyssey engine's issue document: the PDF of one library item, handing pages to PdfDocument.
package ep.odyssey;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public class ImageContext implements AutoCloseable {

    public final MyLibraryItem item;
    /** Whether the document was opened for reading (the second constructor argument). */
    public final boolean reading;
    /** The open document; null until a page is asked for, and again after release. */
    public PdfDocument document;
    /** Pages still downloading, as ranges with the percent each has loaded (guarded by itself). */
    public final java.util.Map<PdfRange, Integer> progressByRange = new java.util.HashMap<>();

    public ImageContext(MyLibraryItem item, boolean reading) {
        this.item = item;
        this.reading = reading;
    }

    /** The issue archive the reader opened for this document, if any; closed with it. */
    private java.util.zip.ZipFile archive;

    /** The document of the item, holding the archive the reader opened for it. */
    public ImageContext(MyLibraryItem item, java.util.zip.ZipFile archive) {
        this(item, true);
        this.archive = archive;
    }

    /** Releases the document and closes the archive it holds. */
    @Override
    public synchronized void close() throws java.io.IOException {
        release();
        if (archive != null) {
            archive.close();
            archive = null;
        }
    }

    private synchronized PdfDocument document() {
        if (document == null && item != null) {
            document = new PdfDocument(item.getPdfDir());
        }
        return document;
    }

    /** The document that holds the 1-based page, or null when it is not there. */
    public PdfDocument getDocument(int pageNumber) {
        PdfDocument pdf = document();
        return pdf != null && pdf.hasPage(pageNumber) ? pdf : null;
    }

    public PdfDocument getPdfDocument(int pageNumber) {
        return getDocument(pageNumber);
    }

    public boolean hasPdfPage(int pageNumber) {
        return getDocument(pageNumber) != null;
    }

    public boolean hasPage(int pageNumber) {
        return hasPdfPage(pageNumber);
    }

    public boolean contains(int pageNumber) {
        return hasPdfPage(pageNumber);
    }

    /** Closes the file; a later call opens it again. */
    public synchronized void release() {
        if (document != null) {
            document.close();
            document = null;
        }
    }

    /** Whether the 1-based page can be drawn: its PDF page has been downloaded. */
    public boolean isPageReady(int pageNumber) {
        return hasPdfPage(pageNumber);
    }

    /**
     * The document holding the 1-based page, or null when the page is not there yet; this engine
     * never waits for a download, whatever wait says.
     */
    public PdfDocument getPage(int pageNumber, boolean wait) {
        return getDocument(pageNumber);
    }

    /**
     * Whether the item's PDF could be opened and has pages, or is still downloading (queued, its
     * PDF not all there yet): its pages open as they come.
     */
    public boolean isOpen() {
        PdfDocument pdf = document();
        return pdf != null && pdf.getPageCount() > 0 || item.isUpdatePending() && !item.hasPdfFlag();
    }


    /** Whether the 1-based page has been loaded (the same as isPageReady). */
    public boolean isPageLoaded(int pageNumber) {
        return isPageReady(pageNumber);
    }
}
