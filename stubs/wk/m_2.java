// Stands in for RxJava 2's SingleFlatMapCompletable under its obfuscated name: the completable the mapper makes from the value; hands on to RxJava.
package wk;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class m_2<T> extends jk.b_2 {

    public final SingleSource<T> source;
    public final Function<? super T, ? extends CompletableSource> mapper;

    public m_2(SingleSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Single.wrap(source).flatMapCompletable(mapper).subscribe(observer);
    }
}
