/*
 * Consumer for a map of store SKU details keyed by product id. It applies the map to the issues
 * response when there is one and copies each matching SKU's price text onto its bundle. Only
 * bundles that end up with a non-empty price are kept. The repository builds sections from those,
 * and the result is posted through the stored Resource's map.
 */
package app.catalog6;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.access.Resource;
import io.reactivex.functions.Consumer;
import u5.Intrinsics;

public final class IssuePriceCallback<T> implements Consumer {
	public final List bundles;
	public final BundlesViewModelFactory repository;
	public final List collections;
	public final GetIssuesResponse response;
	public final Resource result;

	@Override
	public void accept(Object obj) {
		Map map = (Map) obj;
		GetIssuesResponse response = this.response;
		if (response != null) {
			response.applySkuDetails(map);
		}
		for (Bundle bundle : (List<Bundle>) bundles) {
			// The map must be non-null, but the check sits inside the loop, so an empty bundles
			// list never runs it.
			Intrinsics.checkNotNullExpressionValue(map, "skuDetails");
			SkuDetails details = (SkuDetails) map.get(bundle.getProductId());
			if (details != null) {
				// A bundle with no SKU entry keeps any formattedPrice it already had, and that
				// earlier price still lets it through the filter below.
				bundle.formattedPrice = details.b.optString("price");
			}
		}

		// keep only the bundles that got a price
		ArrayList priced = new ArrayList<>();
		for (Object item : (List) bundles) {
			String price = ((Bundle) item).formattedPrice;
			if (price != null && price.length() > 0) {
				priced.add(item);
			}
		}
		List list = repository.buildSections(priced, collections, this.response);
		repository.postSections(result.map(list));
	}

	public IssuePriceCallback(List list, BundlesViewModelFactory bundlesviewmodelfactory, List list1, GetIssuesResponse getissuesresponse, Resource result) {
		bundles = list;
		repository = bundlesviewmodelfactory;
		collections = list1;
		response = getissuesresponse;
		this.result = result;
	}
}
