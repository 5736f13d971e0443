package app.articles;

import kotlin.collections.CollectionsKt;

// Maps any error to an empty list.
public final class ErrorConsumer<T, R> implements io.reactivex.functions.Function {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public Object apply(Object o) {
        return CollectionsKt.emptyList();
    }
}
