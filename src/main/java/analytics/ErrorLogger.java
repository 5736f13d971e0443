package analytics;

public final class ErrorLogger<T1, T2> implements mk.b_2 {

	public static final ErrorLogger INSTANCE = new ErrorLogger<>();

	@Override
	public void a(Object unit, Object error) {
		Throwable th = (Throwable) error;
		if (th != null) {
			th.printStackTrace();
		}
	}

}
