/*
 * Stateless mapper from a Resource holding a list of Newspaper to a Resource holding one
 * IssueDateInfo per newspaper, in the same order.
 */
package app.issues5;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

import app.access.Resource;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class IssueDateMapper<T, R> implements Function {

	public static final IssueDateMapper INSTANCE = new IssueDateMapper<>();

	@Override
	public Object apply(Object obj) {
		Resource resource = (Resource) obj;
		Intrinsics.checkNotNullParameter(resource, "it");
		Iterable newspapers = (List) resource.getData();
		Object dates;
		// A null data list maps to an empty list, so the mapped Resource never carries null.
		if (newspapers != null) {
			// The list's size is used as the initial capacity; the default of 10 applies only to
			// an Iterable without a known size.
			ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
			dates = destination;

			for (Newspaper it : (Iterable<Newspaper>) newspapers) {
				destination.add(new IssueDateInfo(it));
			}
		} else {
			dates = EmptyList.INSTANCE;
		}

		return resource.map(dates);
	}
}
