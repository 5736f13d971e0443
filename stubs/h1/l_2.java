// Stands in for AndroidX Paging's LivePagedList under its obfuscated name: once observed, a paged list from a new source, published again after each page.
package h1;

import androidx.lifecycle.LiveData;

import ko.q0_2;
import ko.r0_2;

public class l_2<K, V> extends LiveData<t_2<V>> {

    public final r0_2 scope;
    public final K initialKey;
    public final t_2.b_2 config;
    public final b0_2<K, V> sourceFactory;
    public final q0_2 notifyDispatcher;
    public final q0_2 fetchDispatcher;
    private boolean started;

    public l_2(r0_2 scope, K initialKey, t_2.b_2 config, b0_2<K, V> sourceFactory, q0_2 notifyDispatcher, q0_2 fetchDispatcher) {
        this.scope = scope;
        this.initialKey = initialKey;
        this.config = config;
        this.sourceFactory = sourceFactory;
        this.notifyDispatcher = notifyDispatcher;
        this.fetchDispatcher = fetchDispatcher;
    }

    @Override
    protected void onActive() {
        if (started) {
            return;
        }
        started = true;
        t_2<V> list = new t_2<>(config, (q_2<?, V>) sourceFactory.create(), notifyDispatcher.executor,
                fetchDispatcher.executor, this::setValue);
        setValue(list);
        list.loadInitial();
    }
}
