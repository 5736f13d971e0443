/*
 * A TextViewFeedView.TextViewListener that only stores the NativeSmartFlow passed to its
 * constructor and declares no methods of its own.
 */
package app.reading.article;

import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;

public class FlowFeedListener implements TextViewFeedView.TextViewListener {

    public final NativeSmartFlow flow;

    public FlowFeedListener(NativeSmartFlow flow) {
        this.flow = flow;
    }
}
