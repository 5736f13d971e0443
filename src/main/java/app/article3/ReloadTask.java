/*
 * A runnable that calls the reader's reload with a null argument and all three flags true.
 */
package app.article3;

import com.evsanor.pressreader.android.NewspaperView;

public class ReloadTask implements Runnable {
	private final NewspaperView view;

	public ReloadTask(NewspaperView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.reload(null, true, true, true);
	}
}
