/*
 * Value object handed to RxUrlLoaderFactory: it pairs a Single of a string with a string key that
 * identifies the image in Glide's cache. Equality and hashing cover both fields, so two models
 * match only when Intrinsics.areEqual accepts both the sources and the keys.
 */
package app.image.rxurl;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class RxUrlLoadModel
{
    public final Single<String> source;
    public final String objectKey;

    public RxUrlLoadModel(Single<String> source, String objectKey)
    {
        // Only the key is required; source may be null, and both equals and hashCode handle a null
        // source.
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        this.source = source;
        this.objectKey = objectKey;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            return o instanceof RxUrlLoadModel
                && Intrinsics.areEqual(source, ((RxUrlLoadModel) o).source)
                && Intrinsics.areEqual(objectKey, ((RxUrlLoadModel) o).objectKey);
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        Single<String> observable = source;
        // Example: a null source with key "k" gives 0 * 31 + "k".hashCode(), which is just the
        // key's hash.
        int result = (observable != null ? observable.hashCode() : 0) * 31;
        String key = objectKey;
        return result + (key != null ? key.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        return "RxUrlLoadModel(source=" + source + ", objectKey=" + objectKey + ")";
    }
}
