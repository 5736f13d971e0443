// Stands in for AndroidX Paging's DataSource.Factory.asPagingSourceFactory under its obfuscated name: makes a new source from the factory on each call.
package h1;

import ko.q0_2;

public class c_2<K, V> {

    public final h1.b_2.b_3<K, V> factory;
    public final q0_2 fetchDispatcher;

    public c_2(h1.b_2.b_3<K, V> factory, q0_2 fetchDispatcher) {
        this.factory = factory;
        this.fetchDispatcher = fetchDispatcher;
    }

    public h1.b_2<K, V> create() {
        return factory.a();
    }
}
