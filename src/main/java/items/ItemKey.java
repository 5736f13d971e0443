package items;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

/**
 * One row of the channels list: a heading (its text) or a publication.
 */
public abstract class ItemKey<T> {
    public final T value;

    protected ItemKey(T value) {
        this.value = value;
    }

    /** A heading row. */
    public static final class StringKey extends ItemKey<String> {
        public StringKey(String title) {
            super(title);
        }
    }

    /** A publication row. */
    public static final class NewspaperKey extends ItemKey<Newspaper> {
        public NewspaperKey(Newspaper newspaper) {
            super(newspaper);
        }
    }
}
