package app.pdfpreview;

import java.io.InputStream;

import v2.m_2;
import v2.n_2;
import v2.q_2;

/**
 * Returns a new loader each time; the multi-factory is unused.
 */
public class PdfModelLoaderFactory implements n_2<PdfModel, InputStream> {
    @Override
    public m_2<PdfModel, InputStream> b(q_2 multiFactory) {
        return new PdfModelLoader();
    }
}
