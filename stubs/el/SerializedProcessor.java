// Stands in for RxJava 2's SerializedProcessor as the code names it: calls from several threads reach the processor one at a time; hands on to RxJava.
package el;

public class SerializedProcessor<T> extends FlowableProcessor<T> {

    public SerializedProcessor(FlowableProcessor<T> actual) {
        super(actual.delegate.toSerialized());
    }
}
