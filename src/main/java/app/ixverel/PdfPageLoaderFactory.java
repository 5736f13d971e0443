/*
 * Glide loader factory whose kind field decides what build returns. Kind 0 yields a
 * PdfPageModelLoader for PDF page models; any other value yields an RxUrlLoaderFactory.
 */
package app.ixverel;

import java.io.InputStream;

import app.image.rxurl.RxUrlLoaderFactory;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PdfPageLoaderFactory implements ModelLoaderFactory {

    // selects which loader this factory builds
    public final int kind;

    public PdfPageLoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 0:
                return new PdfPageModelLoader();
            default:
                // Only this branch checks that the multi-factory is non-null; kind 0 never touches
                // it.
                Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
                return new RxUrlLoaderFactory();
        }
    }

    @Override
    public void teardown() {
        // The loaders hold nothing to release.
    }
}
