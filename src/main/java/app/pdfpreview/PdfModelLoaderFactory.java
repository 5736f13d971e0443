package app.pdfpreview;

import java.io.InputStream;

import v2.m_2;
import v2.n_2;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Returns a new loader each time; the multi-factory is unused.
 */
public class PdfModelLoaderFactory implements n_2<PdfModel, InputStream> {
    @Override
    public m_2<PdfModel, InputStream> b(MultiModelLoaderFactory multiFactory) {
        return new PdfModelLoader();
    }
}
