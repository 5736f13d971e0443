/*
 * Glide ModelLoader that accepts every RxUrlLoadModel and passes the model to an HttpUrlFetcher to
 * produce the stream.
 */
package app.image.rxurl;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.signature.ObjectKey;

public final class RxUrlLoaderFactory implements ModelLoader<RxUrlLoadModel, InputStream>
{
    @Override
    public LoadData<InputStream> buildLoadData(RxUrlLoadModel model, int width, int height, Options options)
    {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        // The cache key comes from objectKey alone, so width, height, options and the source never
        // change it; models with equal keys share cached results.
        return new LoadData<>(
            new ObjectKey(model.objectKey),
            new HttpUrlFetcher(model));
    }

    @Override
    public boolean handles(RxUrlLoadModel model)
    {
        Intrinsics.checkNotNullParameter(model, "model");
        return true;
    }
}
