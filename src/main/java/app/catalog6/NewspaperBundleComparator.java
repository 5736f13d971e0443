package app.catalog6;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

import base.Pair;
import comparisons.Comparisons;

public final class NewspaperBundleComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		// Orders pairs by the price of their second element, highest first.
		return Comparisons.compareValues(((NewspaperBundleInfo)((Pair)t1).second).price, ((NewspaperBundleInfo)((Pair)t).second).price);
	}
}
