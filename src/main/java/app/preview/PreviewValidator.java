/*
 * Null-checks the arguments the preview holders receive in bind, using Kotlin's
 * Intrinsics.checkNotNullParameter so that a null throws with the supplied name in its message.
 * requireAll does the checking, and checkParameters only forwards to it.
 */
package app.preview;

import app.home.FlowBlockCallbacks;

import app.reading.widgets.PageFitSelector;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import feed.items.ArticleGroupItem;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewValidator {

    /**
     * The checks run in argument order, so when several arguments are null only the first,
     * starting with service, is reported. Callers choose the names, and the holders pass
     * "articlePreviewLayoutManager" for the page-fit selector.
     */
    public static void requireAll(
            Service service,
            String serviceName,
            ArticleGroupItem model,
            String modelName,
            FlowBlockCallbacks listener,
            String listenerName,
            PageFitSelector pageFitSelector,
            String pageFitSelectorName,
            SmartFlow.SmartFlowMode mode,
            String modeName
    ) {
        Intrinsics.checkNotNullParameter(service, serviceName);
        Intrinsics.checkNotNullParameter(model, modelName);
        Intrinsics.checkNotNullParameter(listener, listenerName);
        Intrinsics.checkNotNullParameter(pageFitSelector, pageFitSelectorName);
        Intrinsics.checkNotNullParameter(mode, modeName);
    }
    /** The same checks under the name the second set of holders calls. */
    public static void checkParameters(
            Service service,
            String serviceName,
            ArticleGroupItem model,
            String modelName,
            FlowBlockCallbacks listener,
            String listenerName,
            PageFitSelector pageFitSelector,
            String pageFitSelectorName,
            SmartFlow.SmartFlowMode mode,
            String modeName
    ) {
        // Forwards all ten arguments unchanged, so both entry points keep the same checks.
        requireAll(service, serviceName, model, modelName, listener, listenerName, pageFitSelector, pageFitSelectorName, mode, modeName);
    }
}
