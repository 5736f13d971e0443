/*
 * Orders bundles by price, highest first, because the second argument's price is compared against
 * the first's.
 */
package app.catalog6;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BundleComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		return ComparisonsKt.compareValues(((Bundle)t1).getPrice(), ((Bundle)t).getPrice());
	}
}
