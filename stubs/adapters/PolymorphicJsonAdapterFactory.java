// Stands in for Moshi's PolymorphicJsonAdapterFactory (moshi-adapters) under the name and constructor the code uses; hands on to it.
package adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

/**
 * Decodes and encodes subtypes of one base type by a label field; built from the labels and
 * subtypes in one call, and passed on to Moshi's own factory.
 */
public final class PolymorphicJsonAdapterFactory<T> implements JsonAdapter.Factory {
    private final com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory<T> delegate;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PolymorphicJsonAdapterFactory(Class<T> baseType, String labelKey, List<String> labels, List<? extends Type> subtypes, JsonAdapter<Object> fallbackJsonAdapter) {
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory<T> factory = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(baseType, labelKey);
        for (int i = 0; i < labels.size(); i++) {
            factory = factory.withSubtype((Class) subtypes.get(i), labels.get(i));
        }
        if (fallbackJsonAdapter != null) {
            factory = factory.withFallbackJsonAdapter(fallbackJsonAdapter);
        }
        this.delegate = factory;
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        return delegate.create(type, annotations, moshi);
    }
}
