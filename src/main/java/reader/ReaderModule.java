package reader;

/**
 * The reader graph's module; it holds no state, the components only check that it is given. Its
 * static checks are the ones the graph's providers make on what they hand out.
 */
public final class ReaderModule {

    public ReaderModule() {
    }

    /**
     * A provider method's result, which must not be null.
     */
    public static <T> T checkProvided(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }

    /**
     * A value read from another object, which must not be null; the expression names it in the
     * error.
     */
    public static void checkNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
