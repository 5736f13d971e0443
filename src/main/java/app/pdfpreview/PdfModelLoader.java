/*
 * Glide loader for PdfModel that accepts every model. It pairs a cache key taken from the
 * article's regionKey with a PdfPageDataFetcher that renders at the requested size.
 */
package app.pdfpreview;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;

public class PdfModelLoader implements ModelLoader<PdfModel, InputStream> {
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PdfModel model, int width, int height, com.bumptech.glide.load.Options options) {
        // Models with an equal regionKey share the same source key, even when their requested
        // sizes differ.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model.pageInfo.regionKey), new PdfPageDataFetcher(model, width, height));
    }

    @Override
    public boolean handles(PdfModel model) {
        return true;
    }
}
