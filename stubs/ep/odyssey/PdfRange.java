// Stands in for the odyssey engine's note of a downloaded range of PDF pages: first and last page and percent loaded.
package ep.odyssey;

public class PdfRange {

    public final int start;
    public final int end;
    public final int progress;

    public PdfRange(int start, int end, int progress) {
        this.start = start;
        this.end = end;
        this.progress = progress;
    }
}
