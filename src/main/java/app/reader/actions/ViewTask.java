/*
 * Serves the reader by kind: asks the page for tooltip elements, goes home, pushes a screen with
 * code 1984, or opens the current service. As the default it streams the table of contents into
 * the page's script.
 */
package app.reader.actions;

import org.json.JSONArray;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public final class ViewTask implements Runnable {
    public final int kind;
    public final SmartFlow reader;

    public ViewTask(SmartFlow reader, int i) {
        this.kind = i;
        this.reader = reader;
    }

    @Override
    public final void run() {
        SmartFlow smartFlow;
        int size;
        int numStride;
        switch (this.kind) {
            case 0:
                smartFlow = this.reader;
                // The tooltip request runs only when the reader is ready. Any pending tooltip
                // runnable is removed first so that it does not run again later.
                if (smartFlow.isReady()) {
                    smartFlow.handler.removeCallbacks(smartFlow.tooltipRunnable);
                    smartFlow.runScript("jwindow.getResults('getTooltipElements', TextViewAPI.getTooltipElements());");
                    return;
                }
                return;
            case 1:
                smartFlow = this.reader;
                AppContainer.getInstance().getNavigator().openHome(smartFlow.getRouter());
                return;
            case 2:
                smartFlow = this.reader;
                AppContainer.getInstance().getNavigator().pushController(ScreenNavigator.getRouter(smartFlow.activity), null, 1984);
                return;
            case 3:
                Router router = this.reader.getRouter();
                // When the router is null, this kind does nothing.
                if (router != null) {
                    AppContainer.getInstance().getNavigator().openCurrentService(router);
                    return;
                }
                return;
            default:
                smartFlow = this.reader;
                // All table-of-contents scripts, and the setting of the loaded flag, happen while
                // the lock on that data is held.
                synchronized (smartFlow.tocData) {
                    smartFlow.runScript("TextViewAPI.putTOCPages( " + smartFlow.tocData.pages + " )");
                    size = smartFlow.tocData.articles.size();
                    int j = 0;
                    numStride = 20;
                    // Articles are sent in batches; the batch is halved whenever building it runs out of memory.
                    while (j < size) {
                        try {
                            int end;
                            smartFlow.runScript("TextViewAPI.putTOCArticles( "
                                    + new JSONArray(smartFlow.tocData.articles.subList(j, Math.min(end = j + numStride, size))) + " )");
                            j = end;
                        } catch (OutOfMemoryError e) {
                            if (numStride > 1) {
                                numStride /= 2;
                            }
                        }
                    }
                    // The page gets the ready call only after every batch is sent. The reader is
                    // then marked loaded, and its post-load task is scheduled two seconds later.
                    smartFlow.runScript("TextViewAPI.dataLoadReady()");
                    smartFlow.dataLoaded = true;
                    smartFlow.schedule(smartFlow.postLoadTask, 2000L);
                    return;
                }
            }
    }
}
