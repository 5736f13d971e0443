package app.ixverel;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;

public class PdfPageModelLoader implements ModelLoader {
    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options params) {
        PdfPageModel model = (PdfPageModel) o;
        // The cache key is the model, which compares the page, its issue and both flags, so each
        // rendering mode of a page is cached on its own.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new PdfPageFetcher(model, width, height));
    }

    @Override
    public boolean handles(Object o) {
        // Accepts every model, but buildLoadData casts it to PdfPageModel.
        return true;
    }
}
