package app.pdfpreview;

import java.io.InputStream;

import v2.m_2;

/**
 * Builds a fetcher per request, keyed by the page info key so cached results are reused per page.
 */
public class PdfModelLoader implements m_2<PdfModel, InputStream> {
    @Override
    public m_2.a_2<InputStream> a(PdfModel model, int width, int height, com.bumptech.glide.load.Options options) {
        return new m_2.a_2<>(new com.bumptech.glide.signature.ObjectKey(model.pageInfo.regionKey), new PdfPageDataFetcher(model, width, height));
    }

    @Override
    public boolean b(PdfModel model) {
        // Every PdfModel is accepted.
        return true;
    }
}
