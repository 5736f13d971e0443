/*
 * Section header holder that binds the header for the item's type. For ToggleRow items it also
 * switches the icon according to the row's enabled flag.
 */
package app.feed2;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import ep.odyssey.ImageContext;
import app.feed.SectionHeaderViewHolder2;
import app.home.FlowBlockCallbacks;
import feed.items.BaseItem;
import app.reading.widgets.PageFitSelector;
import feed.rows.ToggleRow;

import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderViewHolder extends SectionHeaderViewHolder2 {
    public SectionHeaderViewHolder(View view) {
        super(view);
    }

    @Override // app.feed.SectionHeaderViewHolder2, app.feed.ParallaxViewHolder
    public void bind(Service service, BaseItem baseItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(baseItem, "model");
        Intrinsics.checkNotNullParameter(flowBlockCallbacks, "listener");
        Intrinsics.checkNotNullParameter(pageFitSelector, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(smartFlowMode, "mode");
        // bindSection receives the item's type and the callbacks; service, selector and mode are
        // only null-checked here, and imageContext is not used.
        bindSection(baseItem.type, flowBlockCallbacks);
        if (baseItem instanceof ToggleRow) {
            // Enabled rows get resource id 0 and disabled rows get ic_menu_24dp. This method does
            // not set the icon for any other item type.
            setIconResource(Intrinsics.areEqual(Boolean.valueOf(((ToggleRow) baseItem).enabled), Boolean.TRUE) ? 0 : R.drawable.ic_menu_24dp);
        }
    }
}
