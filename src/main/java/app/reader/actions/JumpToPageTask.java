/*
 * Tells the page's script to jump to the page number held by the reader's issue. The number is
 * read when the task runs, not when it is created.
 */
package app.reader.actions;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public class JumpToPageTask implements Runnable {
    public final SmartFlow reader;

    public JumpToPageTask(SmartFlow smartFlow) {
        this.reader = smartFlow;
    }

    @Override
    public void run() {
        this.reader.runScript(String.format("TextViewAPI.jumptoPage(%s)", new Object[]{Integer.valueOf(this.reader.issue.currentPageNumber)}));
    }
}
