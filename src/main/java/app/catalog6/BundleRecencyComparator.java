/*
 * Orders bundles by price from highest to lowest; the arguments are swapped before compareValues.
 */
package app.catalog6;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BundleRecencyComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		return ComparisonsKt.compareValues(((Bundle)t1).getPrice(), ((Bundle)t).getPrice());
	}
}
