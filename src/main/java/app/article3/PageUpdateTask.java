/*
 * Applies a library item update on the reader once the reader is live, has a render view and has
 * an article index. A PdfRange tag that covers pages near the current one either restores the view
 * state or refreshes the logo progress. Other updates restore the state when needed and may
 * refresh the page slider.
 */
package app.article3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import ep.odyssey.PdfRange;
import stateevents.LibraryItemState;

public class PageUpdateTask implements Runnable {
	
	private final LibraryItemState mUpdate;
	private final NewspaperView mReader;

	public PageUpdateTask(NewspaperView reader, LibraryItemState update) {
		mReader = reader;
		mUpdate = update;
	}

	@Override
	public void run() {
		if (mReader.isFinishing() || mReader.renderView == null || mReader.currentIssue.articleIndex == null) {
			return;
		}
		
		if (mUpdate.tag instanceof PdfRange) {
			PdfRange info = (PdfRange)mUpdate.tag;
			int currentPage = mReader.currentIssue.currentPageNumber;
			// The range is widened by one page on each side: for pages 5 to 8, the current pages 4
			// through 9 react.
			if (currentPage >= info.start - 1 && currentPage <= info.end + 1) {
				if (info.progress >= 100 && mUpdate.selected) {
					NewspaperView.restoreViewState(mReader);
				} else {
					NewspaperRenderView view = (NewspaperRenderView)mReader.viewSwitcher.getCurrentView();
					if (view != null) {
						view.refreshLogoProgress();
					}
				}
			}
 		} else { // item update
 			// A count of exactly 128 sets the flag directly, skips the neighbour check and also
 			// triggers the page slider refresh below.
 			boolean reloadedFirstPages = mUpdate.count == 128;
			if (!reloadedFirstPages && mReader.pdfController != null) {
				// reload when any of the neighbouring pages is not ready
				for (int p = Math.max(1, mReader.currentIssue.currentPageNumber - 1); p <= Math.min(mReader.currentIssue.currentPageNumber + 1, mReader.currentIssue.getPageCount()); p++) {
					// The loop checks the current page and its neighbours, clamped to 1 through
					// the page count; for page 1 of 1 only page 1 is checked.
					if (!mReader.pdfController.isPageReady(p)) {
						reloadedFirstPages = true;
						break;
					}
				}
			}
			if (reloadedFirstPages) {
				NewspaperView.restoreViewState(mReader);
			}
			if (mUpdate.count == 128) {
				if (mReader.currentIssue.articleIndex != null && mReader.pageSlider != null) {
					mReader.pageSlider.refresh(mReader.currentIssue);
				}
			}
		}
	}
}
