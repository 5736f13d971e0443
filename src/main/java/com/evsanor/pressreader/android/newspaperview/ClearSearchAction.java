package com.evsanor.pressreader.android.newspaperview;

/**
 * Clears the search by emitting an empty query.
 */
public class ClearSearchAction implements mk.a_2 {
	public final AuthorizationActivity host;

	public ClearSearchAction(AuthorizationActivity host) {
		this.host = host;
	}

	@Override
	public void run() throws Exception {
		host.search.b("");
	}
}
