/*
 * Error consumer that prints each throwable's stack trace; the host passed to the constructor is
 * not kept.
 */
package com.evsanor.pressreader.android.newspaperview;

public class ErrorPrinter implements io.reactivex.functions.Consumer<Throwable> {
	public ErrorPrinter(AuthorizationActivity host) {
	}

	@Override
	public void accept(Throwable e) throws Exception {
		e.printStackTrace();
	}
}
