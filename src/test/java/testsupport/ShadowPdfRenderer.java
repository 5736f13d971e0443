package testsupport;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric host: Android's PdfRenderer draws with the native PDFium library, which Robolectric
 * does not load. This reads a plain PDF as the server stand-in writes it (pages with a MediaBox
 * and content streams of filled rectangles, "r g b rg x y w h re f") and draws those rectangles;
 * text is not drawn. Registered in robolectric.properties with its page shadow.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final Pattern PAGE = Pattern.compile("/Type /Page /Parent.*?/MediaBox \\[0 0 (\\d+) (\\d+)\\].*?stream\\n(.*?)\\nendstream", Pattern.DOTALL);
    private static final Pattern FILL = Pattern.compile("([\\d.]+) ([\\d.]+) ([\\d.]+) rg (-?\\d+) (-?\\d+) (\\d+) (\\d+) re f");

    /** One page: its size in points and its filled rectangles (colour, x, y from the bottom, w, h). */
    static final class Page {
        int width;
        int height;
        final List<int[]> fills = new ArrayList<>();
    }

    @RealObject
    private PdfRenderer realRenderer;
    private final List<Page> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) {
            throw new IOException("Not a PDF");
        }
        Matcher m = PAGE.matcher(pdf);
        while (m.find()) {
            Page page = new Page();
            page.width = Integer.parseInt(m.group(1));
            page.height = Integer.parseInt(m.group(2));
            Matcher f = FILL.matcher(m.group(3));
            while (f.find()) {
                int color = 0xff000000 | channel(f.group(1)) << 16 | channel(f.group(2)) << 8 | channel(f.group(3));
                page.fills.add(new int[] {color, Integer.parseInt(f.group(4)), Integer.parseInt(f.group(5)),
                        Integer.parseInt(f.group(6)), Integer.parseInt(f.group(7))});
            }
            pages.add(page);
        }
    }

    private static int channel(String value) {
        return Math.round(Float.parseFloat(value) * 255);
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {realRenderer, index});
        ShadowPage shadow = Shadow.extract(page);
        shadow.page = pages.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** A page of the renderer: its size and its rectangles drawn into a bitmap. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        Page page;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return page.width;
        }

        @Implementation
        protected int getHeight() {
            return page.height;
        }

        /** Each pixel of the clip takes the colour of the last rectangle under it (the transform is a scale and a move). */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            float[] m = new float[9];
            if (transform != null) {
                transform.getValues(m);
            } else {
                m[0] = clip.width() / (float) page.width;
                m[4] = clip.height() / (float) page.height;
            }
            int[] pixels = new int[clip.width() * clip.height()];
            destination.getPixels(pixels, 0, clip.width(), clip.left, clip.top, clip.width(), clip.height());
            for (int y = 0; y < clip.height(); y++) {
                float pageY = page.height - (clip.top + y - m[5]) / m[4];
                for (int x = 0; x < clip.width(); x++) {
                    float pageX = (clip.left + x - m[2]) / m[0];
                    for (int[] fill : page.fills) {
                        if (pageX >= fill[1] && pageX < fill[1] + fill[3] && pageY >= fill[2] && pageY < fill[2] + fill[4]) {
                            pixels[y * clip.width() + x] = fill[0];
                        }
                    }
                }
            }
            destination.setPixels(pixels, 0, clip.width(), clip.left, clip.top, clip.width(), clip.height());
        }

        @Implementation
        protected void close() {
        }
    }
}
