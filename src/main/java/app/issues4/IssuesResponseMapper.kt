/*
 * Turns a successful issues response into a GetIssuesResponse, and rethrows the carried exception
 * when the result is an error. The XML is read in three parts. Products become IapProduct entries,
 * filtered by purchase state and by expiry against the given date. Internal-bundle-products become
 * BundleProduct entries with a period limit. The issue element's attributes are passed through
 * whole, and the product list is kept only when no bundle value is present.
 */
package app.issues4

import app.access.PurchaseReceipt as c0_2
import app.account.xml.ConfigConverter as ReaderState
import app.network.request.ErrorResult
import app.network.request.Response
import app.network.request.SuccessResult
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.ArrayList
import java.util.Date
import mk.h_2
import com.evsanor.pressreader.android.core.net.DateFormats

class IssuesResponseMapper<T, R>(
    val context: IssueRepository,
    val date: Date,
    val bundle: c0_2?,
    val service: Service,
    val isPrint: Boolean,
    val isActive: Boolean
) : h_2<Response, GetIssuesResponse> {

    override fun apply(dqResponse: Response): GetIssuesResponse {
        val dqResult = dqResponse.result
        if (dqResult !is SuccessResult) {
            // Any non-success result is treated as an ErrorResult and its exception is thrown, so
            // no partial response is built.
            throw (dqResult as ErrorResult).exception
        }
        val analytics: ReaderState = context.analytics
        val bundleValue: String? = bundle?.a as String?
        val sameBundleValue: String? = bundle?.a as String?
        val xmlNode = dqResult.xml
        val productsNode = xmlNode.getChild("products")
        val products = productsNode.children
        val list = ArrayList<IapProduct>(if (products is Collection<*>) products.size else 10)
        for (productNode in products) {
            val productName = productNode.attributes["product-name"]
            val sku = productNode.attributes["sku"]
            // Flags are true only for the exact text "1", so a missing attribute or other text
            // such as "true" gives false.
            val isSubscription = productNode.attributes["is-subscription"] == "1"
            val nonConsumable = productNode.attributes["non-consumable"] == "1"
            val isRenewable = productNode.attributes["is-renewable"] == "1"
            val backIssues = productNode.attributes["back-issues"]
            val internalBundleId = productNode.attributes["internal-bundle-id"]
            list.add(IapProduct(productName, sku, isSubscription, nonConsumable, isRenewable, backIssues, internalBundleId))
        }
        val availableProducts = ArrayList<IapProduct>()
        for (product in list) {
            // Example: a purchased product that expires tomorrow, or on the exact reference date,
            // is dropped because date.after(expiry) is false. A product that expired yesterday, is
            // not purchased, or has no expiry is kept.
            val expiry = product.expirationDate
            // Flagged products whose expiration date has not passed yet are left out
            val excluded = product.isPurchased && expiry != null && !date.after(expiry)
            if (!excluded) {
                availableProducts.add(product)
            }
        }
        val bundleNode = xmlNode.getChild("internal-bundle-products")
        val bundleItems = bundleNode.children
        val bundleProducts = ArrayList<BundleProduct>(if (bundleItems is Collection<*>) bundleItems.size else 10)
        for (item in bundleItems) {
            // Each bundle item needs a numeric id: a missing id throws at !! and non-numeric text
            // throws from toInt, which fails the whole mapping.
            val id = item.attributes["id"]!!
            val productId = id.toInt()
            val productName = item.attributes["product-name"]
            val isSubscription = item.attributes["is-subscription"] == "1"
            val nonConsumable = item.attributes["non-consumable"] == "1"
            val isRenewable = item.attributes["is-renewable"] == "1"
            val price = item.attributes["price"]
            // The issue-date-to text and its type are combined into the Period that limits the
            // bundle.
            val issueDateTo = DateFormats.parseOffset(item.attributes["issue-date-to"], 10, 1)
            val issueDateToType = item.attributes["issue-date-to-type"]
            val limit = BundleProduct.Period(issueDateTo, issueDateToType)
            bundleProducts.add(BundleProduct(productId, productName, isSubscription, nonConsumable, isRenewable, price, limit))
        }
        val issueNode = xmlNode.getChild("issue")
        val issueAttributes = issueNode.attributes
        // Products are only passed on when no bundle value is set
        val responseProducts =
            if (availableProducts.isNotEmpty() && bundleValue == null && sameBundleValue == null) availableProducts else null
        return GetIssuesResponse(issueAttributes, responseProducts, bundleProducts, service, isPrint, isActive)
    }
}
