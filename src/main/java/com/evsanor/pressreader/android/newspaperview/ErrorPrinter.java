package com.evsanor.pressreader.android.newspaperview;

/**
 * Logs stream errors, so a failure never goes unhandled.
 */
public class ErrorPrinter implements mk.e_2<Throwable> {
	public ErrorPrinter(AuthorizationActivity host) {
	}

	@Override
	public void accept(Throwable e) throws Exception {
		e.printStackTrace();
	}
}
