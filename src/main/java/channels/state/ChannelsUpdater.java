/*
 * Callback that stores the followed-channels resource it receives in the view model's
 * channelsResult and then rebuilds the item list.
 */
package channels.state;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.access.Resource;

public final class ChannelsUpdater extends Lambda implements Function1 {
    public final ChannelsViewModel viewModel;

    public ChannelsUpdater(ChannelsViewModel channelsViewModel) {
        super(1);
        this.viewModel = channelsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        ChannelsViewModel channelsViewModel = this.viewModel;
        // The resource must be stored before rebuildItems runs, because rebuildItems reads
        // channelsResult to split the catalog.
        channelsViewModel.channelsResult = resource;
        ChannelsViewModel.rebuildItems(channelsViewModel);
        return Unit.INSTANCE;
    }
}
