package app.pdfpreview;

import java.io.InputStream;

import v2.m_2;

/**
 * Builds a fetcher per request, keyed by the page info key so cached results are reused per page.
 */
public class PdfModelLoader implements m_2<PdfModel, InputStream> {
    @Override
    public m_2.a_2<InputStream> a(PdfModel model, int width, int height, p2.d_2 options) {
        return new m_2.a_2<>(new k3.d_2(model.pageInfo.key), new PdfPageDataFetcher(model, width, height));
    }

    @Override
    public boolean b(PdfModel model) {
        // Every PdfModel is accepted.
        return true;
    }
}
