/*
 * Models the rows of a bundle payment list as a sealed hierarchy. Each subclass fixes its view
 * type (1 to 7), wraps one or more payload values in items, and supplies a key from its first item
 * or a constant. The bundle subclasses lazily derive (issues per year, price) pairs and pick the
 * cheapest pair from them. Equality and hash use only the concrete class, view type and items.
 */
package app.payment

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Item of the bundle payment options list; [viewType] tells its kind.
 */
sealed class BundlePaymentItem<T : Any>(var items: List<T>, var viewType: Int) {

  /**
   * Wraps a single payload in a one-element list for the rows that carry one value.
   */
  constructor(item: T, viewType: Int) : this(listOf(item), viewType)

  class NewspaperBundlesItem(
    bundles: List<Bundle>,
    val newspapers: List<HubItem.Newspaper>
  ) : BundlePaymentItem<Bundle>(bundles, 1) {

    /**
     * Pairs of number of issues and price for each bundle, e.g.:
     * 8 - 57,84 $,
     * 25 - 105,52 $,
     * 104 - 263,00 $,
     */
    val pricePairs = lazy {
      // Computed once, on first access, from the constructor list; later changes to items do not
      // reach it.
      toPricePairs(bundles)
    }

    /**
     * The pair with the lowest price among [pricePairs],
     * or (0, Float.MAX_VALUE) when there are none.
     */
    val maxPricePair = lazy {
      findMaxPricePair(pricePairs.value)
    }

    override fun getKey(): Any {
      return firstItem().count
    }

  }

  class BundlePairsItem constructor(
    bundles: List<Pair<Bundle, NewspaperBundleInfo?>>,
    val newspapers: List<HubItem.Newspaper>
  ) : BundlePaymentItem<Pair<Bundle, NewspaperBundleInfo?>>(
      bundles, 2) {

    val pricePairs = lazy {
      bundles.map { pair ->
        Pair(
            pair.first.getIssuesPerYear(),
            pair.first.iapProduct?.priceValue?.toFloat() ?: pair.second?.price ?: pair.first.getPrice())
      }
    }

    val maxPricePair = lazy {
      findMaxPricePair(pricePairs.value)
    }

    override fun getKey(): Any {
      return firstItem().first.count
    }
  }

  class BundleItem(
    bundles: List<Bundle>,
    val newspapers: List<HubItem.Newspaper>
  ) : BundlePaymentItem<Bundle>(bundles, 3) {

    val pricePairs = lazy {
      toPricePairs(bundles)
    }

    val maxPricePair = lazy {
      findMaxPricePair(pricePairs.value)
    }

    override fun getKey(): Any {
      return firstItem().count
    }
  }

  class NewspaperBundleInfoItem(
    info: NewspaperBundleInfo,
    val bundle: Bundle,
    val showBadge: Boolean
  ) : BundlePaymentItem<NewspaperBundleInfo>(info, 4) {

    override fun getKey(): Any {
      return firstItem().catalogId
    }
  }

  class FooterItem : BundlePaymentItem<String>("FooterItemView", 5) {

    override fun getKey(): Any {
      // Every FooterItem shares this constant key.
      return 5
    }
  }

  class RestorePurchasesItem : BundlePaymentItem<String>("RestorePurchasesItemView", 6) {

    override fun getKey(): Any {
      return 6
    }
  }

  class SingleIapItem(
    singleIapProduct: IapProduct,
    val issues: GetIssuesResponse?,
    val includeIssues: Boolean
  ) : BundlePaymentItem<IapProduct>(singleIapProduct, 7) {

    override fun getKey(): Any {
      return firstItem().sku
    }
  }

  fun findMaxPricePair(
    map: List<Pair<Int, Float>>) =
    map.fold(Pair(0, Float.MAX_VALUE)) { max, pair ->
      if (max.second > pair.second) pair else max
    }

  /**
   * Throws NoSuchElementException if items is empty.
   */
  fun firstItem(): T = items.first()

  abstract fun getKey(): Any

  fun toPricePairs(bundles: List<Bundle>): List<Pair<Int, Float>> {
    return bundles.map { bundle ->
      Pair(bundle.getIssuesPerYear(),
          bundle.iapProduct?.priceValue?.toFloat() ?: bundle.getPrice()
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass means two different subclasses are never equal, even with the same
    // items.
    if (javaClass != other?.javaClass) return false

    other as BundlePaymentItem<*>

    if (viewType != other.viewType) return false
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    var result = viewType
    result = 31 * result + items.hashCode()
    return result
  }

  fun getFirstItem(): T = firstItem()
}
