/*
 * Orders newspaper bundle payment items by the price of each item's first bundle, highest first,
 * through reversed argument order.
 */
package app.catalog6;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import app.payment.BundlePaymentItem;

public final class BundleInfoComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T t, T t1) {
		return ComparisonsKt.compareValues(((BundlePaymentItem.NewspaperBundlesItem)t1).firstItem().getPrice(),
				((BundlePaymentItem.NewspaperBundlesItem)t).firstItem().getPrice());
	}
}
