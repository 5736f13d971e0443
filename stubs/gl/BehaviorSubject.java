// Stands in for RxJava 2's io.reactivex.subjects.BehaviorSubject under the name some files use (as gl.a_2).
package gl;

public class BehaviorSubject<T> extends a_2<T> {
    public BehaviorSubject() {
        super();
    }

    protected BehaviorSubject(T defaultValue) {
        super(defaultValue);
    }

    public static <T> BehaviorSubject<T> create() {
        return new BehaviorSubject<>();
    }

    public static <T> BehaviorSubject<T> createDefault(T defaultValue) {
        return new BehaviorSubject<>(defaultValue);
    }
}
