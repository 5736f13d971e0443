// Stands in for RxJava 2's ObservableEmpty under its obfuscated name: completes at once (the shared instance a); hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class j_2 extends jk.p_2<Object> {

    public static final j_2 a = new j_2();

    private j_2() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.empty().subscribe(observer);
    }
}
