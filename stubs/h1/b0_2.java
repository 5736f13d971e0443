// Stands in for AndroidX Paging's SuspendingPagingSourceFactory under its obfuscated name: hands out new sources from the delegate.
package h1;

import ko.q0_2;

public class b0_2<K, V> {

    public final q0_2 dispatcher;
    public final c_2<K, V> delegate;

    public b0_2(q0_2 dispatcher, c_2<K, V> delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public h1.b_2<K, V> create() {
        return delegate.create();
    }
}
