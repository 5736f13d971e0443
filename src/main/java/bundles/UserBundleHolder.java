package bundles;

/**
 * One mutable slot shared by the listeners that parse the user's bundles: the product of the
 * bundle being read, or null before the first one starts.
 */
public final class UserBundleHolder<T> {
    public T product;
}
