/*
 * One-argument callback that asks ChannelsViewModel to rebuild its items whenever it receives a
 * resource. It is the completion passed to catalog loading, and the resource itself is only
 * null-checked.
 */
package channels.state;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.access.Resource;

public final class ChannelsRefresher extends Lambda implements Function1 {
    public final ChannelsViewModel viewModel;

    public ChannelsRefresher(ChannelsViewModel channelsViewModel) {
        // super(1) gives the Kotlin lambda an arity of one.
        super(1);
        this.viewModel = channelsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        ChannelsViewModel.rebuildItems(this.viewModel);
        return Unit.INSTANCE;
    }
}
