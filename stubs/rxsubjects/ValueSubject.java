// Stands in for RxJava 2's io.reactivex.subjects.PublishSubject under another name one file uses (as gl.b_2).
package rxsubjects;

public class ValueSubject<T> extends gl.b_2<T> {
}
