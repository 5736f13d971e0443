// Stands in for Kotlin's comparator built by Comparator.then(other) (kotlin.comparisons): the first order, ties broken by the second.
package ml;

import java.util.Comparator;

public final class a_2$a<T> implements Comparator<T> {

    private final Comparator<? super T> first;
    private final Comparator<? super T> second;

    public a_2$a(Comparator<? super T> first, Comparator<? super T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compare(T a, T b) {
        int result = first.compare(a, b);
        return result != 0 ? result : second.compare(a, b);
    }
}
