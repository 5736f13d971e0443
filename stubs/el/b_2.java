// Stands in for RxJava 2's io.reactivex.processors.PublishProcessor under its obfuscated name: passes each item to the current subscribers; hands on to it.
package el;

import io.reactivex.processors.PublishProcessor;

public class b_2<T> extends FlowableProcessor<T> {

    public b_2() {
        super(PublishProcessor.<T>create());
    }
}
