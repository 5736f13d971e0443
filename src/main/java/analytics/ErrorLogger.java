/*
 * A shared RxJava BiConsumer that prints the stack trace of the error argument when it is
 * non-null, and ignores the first value.
 */
package analytics;

public final class ErrorLogger<T1, T2> implements io.reactivex.functions.BiConsumer {

	public static final ErrorLogger INSTANCE = new ErrorLogger<>();

	@Override
	public void accept(Object unit, Object error) {
		Throwable th = (Throwable) error;
		if (th != null) {
			th.printStackTrace();
		}
	}

}
