// Stands in for Glide's com.bumptech.glide.load.model.ModelLoaderFactory under its obfuscated name (build is b); hands on to it.
package v2;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface n_2<Model, Data> extends ModelLoaderFactory<Model, Data> {

    /** build. */
    m_2<Model, Data> b(MultiModelLoaderFactory multiFactory);

    @Override
    default ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory) {
        return b(multiFactory);
    }

    @Override
    default void teardown() {
    }
}
