package app.catalog6;

import java.util.Comparator;

import comparisons.Comparisons;
import app.payment.BundlePaymentItem;

public final class BundleInfoComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		// Descending by the price of each item's first bundle; an item is assumed to have one.
		return Comparisons.compareValues(((BundlePaymentItem.NewspaperBundlesItem)t1).firstItem().getPrice(),
				((BundlePaymentItem.NewspaperBundlesItem)t).firstItem().getPrice());
	}
}
