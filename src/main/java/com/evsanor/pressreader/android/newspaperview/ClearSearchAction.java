/*
 * Action that, when run, calls b on the host's search field with an empty string.
 */
package com.evsanor.pressreader.android.newspaperview;

public class ClearSearchAction implements io.reactivex.functions.Action {
	public final AuthorizationActivity host;

	public ClearSearchAction(AuthorizationActivity host) {
		this.host = host;
	}

	@Override
	public void run() throws Exception {
		host.search.b("");
	}
}
