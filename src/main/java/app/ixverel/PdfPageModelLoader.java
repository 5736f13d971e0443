package app.ixverel;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;

public class PdfPageModelLoader implements ModelLoader {
    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options params) {
        PdfPageModel model = (PdfPageModel) o;
        // The cache key is the page reference alone, so models that differ only in their flags or
        // document share one key.
        return new ModelLoader.LoadData<>(new ObjectKey(model.pageInfo), new PdfPageFetcher(model, width, height));
    }

    @Override
    public boolean handles(Object o) {
        // Accepts every model, but buildLoadData casts it to PdfPageModel.
        return true;
    }
}
