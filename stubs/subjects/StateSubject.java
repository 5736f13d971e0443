// Stands in for RxJava 2's io.reactivex.subjects.BehaviorSubject under another name one file uses (as gl.BehaviorSubject).
package subjects;

public class StateSubject<T> extends gl.BehaviorSubject<T> {
}
