// Stands in for RxJava 2's ObservableDistinctUntilChanged under its obfuscated name: drops an item whose key equals the previous one's; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;

public class f_2<T, K> extends jk.p_2<T> {

    public final ObservableSource<T> source;
    public final Function<? super T, K> keySelector;
    public final BiPredicate<? super K, ? super K> comparer;

    public f_2(ObservableSource<T> source, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
        this.source = source;
        this.keySelector = keySelector;
        this.comparer = comparer;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).map(item -> new Object[] {item, keySelector.apply(item)})
                .distinctUntilChanged((first, second) -> comparer.test((K) first[1], (K) second[1]))
                .map(pair -> (T) pair[0])
                .subscribe(observer);
    }
}
