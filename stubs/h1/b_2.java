// Stands in for AndroidX Paging's DataSource under its obfuscated name (AndroidX Paging is not served here): a source of pages; b_3 is its Factory (create is a).
package h1;

public interface b_2<K, V> {

    /** DataSource.Factory. */
    abstract class b_3<K, V> {

        /** create: a new data source. */
        public abstract b_2<K, V> a();
    }
}
