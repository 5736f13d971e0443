/*
 * Pairs an incoming list with the list given at construction: the input becomes first and the
 * stored items second. A null input fails the parameter check.
 */
package app.repository;

import java.util.List;

public final class DataInfoMapper<T, R> implements io.reactivex.functions.Function {
    public final List items;

    public DataInfoMapper(List list) {
        this.items = list;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "dataInfo");
        return new kotlin.Pair<>(list, this.items);
    }
}
