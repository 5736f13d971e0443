/*
 * Factory through which Glide obtains a PdfModelLoader. Each build call returns a new loader, and
 * the loader needs nothing from multiFactory.
 */
package app.pdfpreview;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PdfModelLoaderFactory implements ModelLoaderFactory<PdfModel, InputStream> {
    @Override
    public ModelLoader<PdfModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PdfModelLoader();
    }

    /**
     * The factory holds no state, so there is nothing to release.
     */
    @Override
    public void teardown() {
    }
}
