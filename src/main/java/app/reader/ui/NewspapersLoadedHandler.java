/*
 * Catalog callback that LoadNewspapersTask passes to fetchCatalog. Each Resource it receives goes
 * to HomeFeed.onNewspapersLoaded together with the task's blocks, emitter and service.
 */
package app.reader.ui;

import app.access.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;

public final class NewspapersLoadedHandler extends Lambda implements Function1 {
	public final HomeFeed.LoadNewspapersTask parent;

	public NewspapersLoadedHandler(HomeFeed.LoadNewspapersTask loadNewspapersTask) {
		super(1);
		this.parent = loadNewspapersTask;
	}

	@Override
	public Object invoke(Object obj) {
		// A null Resource fails checkNotNullParameter with an exception before anything reaches
		// HomeFeed.
		Resource it2 = (Resource) obj;
		Intrinsics.checkNotNullParameter(it2, "it");
		HomeFeed.LoadNewspapersTask parent = this.parent;
		// Each delivery adds blocks to its own copy of the list and emits that.
		parent.homeFeed.onNewspapersLoaded(new ArrayList<>(parent.list), parent.emitter, it2, parent.service);
		return Unit.INSTANCE;
	}
}
