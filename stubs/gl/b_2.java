// Stands in for RxJava 2's io.reactivex.subjects.PublishSubject under its shrunk name.
package gl;

import io.reactivex.subjects.PublishSubject;

public class b_2<T> extends e_2<T> {
    public b_2() {
        super(PublishSubject.<T>create());
    }
}
