/*
 * Keeps one SingleTransformer per string key in a static map. Each transformer holds a single
 * remembered value. getInstance creates a transformer on first use under the class lock. apply
 * either returns an n_2 built from the stored value, or wraps the source with a consumer that
 * stores each value it sees.
 */
package app.rx;

import java.util.HashMap;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import io.reactivex.functions.Consumer;

import wk.n_2;
import wk.j_2;

/**
 * Per-key transformer: once a value has passed through, later streams get
 * that value instead of their source.
 */
public final class Transformers<T>
        implements SingleTransformer<T, T> {

    public static final HashMap<String, Object> instances = new HashMap<>();


    public static synchronized <T> Transformers<T> getInstance (final String setID) {
            // The unchecked cast means callers sharing a key with different T get back whatever
            // was stored first under it.
            if (!instances.containsKey(setID))
                instances.put(setID, new Transformers<T>());

            return (Transformers<T>) instances.get(setID);
    }


    /** getInstance under the name callers use. */
    public static <T> Transformers<T> keyed(final String setID) {
        return getInstance(setID);
    }

    /**
     * Written by the consumer in apply. While null, apply keeps using each stream's own source.
     */
    public T value;


    @Override
    public SingleSource<T> apply (final Single<T> source) {
        T cached = this.value;
        // Checked when apply runs, not at subscription, so a stream built before the first value
        // arrives still uses its own source.
        if (cached != null) {
            return new n_2<>(cached);
        }

        return new j_2<>(source,
                new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        value = t;
                    }
                });
    }
}
