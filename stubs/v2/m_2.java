// Stands in for Glide's com.bumptech.glide.load.model.ModelLoader under its obfuscated name (buildLoadData is a, handles is b, LoadData is a_2); hands on to it.
package v2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

public interface m_2<Model, Data> extends ModelLoader<Model, Data> {

    /** buildLoadData. */
    a_2<Data> a(Model model, int width, int height, Options options);

    /** handles. */
    boolean b(Model model);

    @Override
    default LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        return a(model, width, height, options);
    }

    @Override
    default boolean handles(Model model) {
        return b(model);
    }

    /** ModelLoader.LoadData. */
    class a_2<Data> extends LoadData<Data> {
        public a_2(Key sourceKey, DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}
