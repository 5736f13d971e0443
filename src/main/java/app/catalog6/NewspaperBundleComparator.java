package app.catalog6;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class NewspaperBundleComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		// Orders pairs by the price of their second element, highest first.
		return ComparisonsKt.compareValues(((NewspaperBundleInfo)((Pair)t1).getSecond()).getPrice(), ((NewspaperBundleInfo)((Pair)t).getSecond()).getPrice());
	}
}
