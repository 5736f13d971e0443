package app.issues

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import com.android.billingclient.api.Purchase
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.registration.BillingInfoUiData
import com.evsanor.pressreader.android.registration.Subscription

interface PurchaseController {
    val loading: LiveData<Boolean>
    val actions: LiveData<PurchaseAction>
    fun close()
    fun purchaseProduct(activity: Activity, iap: IapProduct)
    fun purchaseBundle(activity: Activity, bundle: Bundle, newspaperBundle: NewspaperBundleInfo?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    enum class PurchaseStep {
        Landing,
        PaymentOptions,
        SingleIssue,
    }

    sealed class PurchaseAction {
        class OpenPaymentConfirmation(
            product: BundleProduct?,
            subscription: Subscription?,
            @JvmField val bundle: Bundle?,
            @JvmField val newspaperBundle: NewspaperBundleInfo?,
            @JvmField val service: Service?,
            @JvmField val fromFenmeRen: Boolean,
            @JvmField val requestCode: Int,
            val getIssuesResponse: GetIssuesResponse?,
            @JvmField val billingInfo: BillingInfoUiData?) : PurchaseAction() {

            /** The issues response, under the name the payment screen reads it by. */
            @JvmField val issuesResponse: GetIssuesResponse? = getIssuesResponse

            // The product and subscription arguments are not stored; both stay null
            @JvmField val bundleProduct: BundleProduct? = null
            /**
             * Always null, so equals and hashCode below compare null with null for this field and
             * for bundleProduct.
             */
            @JvmField val subscription: Subscription? = null

            /**
             * Hand-written so that only the declared properties take part, folded with factor 31
             * in declaration order; null counts as 0 and fromFenmeRen as 1 or 0. It must stay
             * consistent with equals.
             */
            override fun hashCode(): Int {
                var result = bundleProduct?.hashCode() ?: 0
                result = result * 31 + (subscription?.hashCode() ?: 0)
                result = result * 31 + (bundle?.hashCode() ?: 0)
                result = result * 31 + (newspaperBundle?.hashCode() ?: 0)
                result = result * 31 + (service?.hashCode() ?: 0)
                result = result * 31 + (if (fromFenmeRen) 1 else 0)
                result = result * 31 + requestCode
                result = result * 31 + (getIssuesResponse?.hashCode() ?: 0)
                result = result * 31 + (billingInfo?.hashCode() ?: 0)
                return result
            }

            /**
             * Two confirmations with the same bundle, service, flags, request code, issues
             * response and billing info are equal, whatever product or subscription was passed in.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is OpenPaymentConfirmation &&
                    bundleProduct == other.bundleProduct &&
                    subscription == other.subscription &&
                    bundle == other.bundle &&
                    newspaperBundle == other.newspaperBundle &&
                    service == other.service &&
                    fromFenmeRen == other.fromFenmeRen &&
                    requestCode == other.requestCode &&
                    getIssuesResponse == other.getIssuesResponse &&
                    billingInfo == other.billingInfo
            }

            /**
             * The product and subscription arguments are not stored, so bundleProduct and
             * subscription always print as null.
             */
            override fun toString(): String =
                "OpenPaymentConfirmation(bundleProduct=$bundleProduct, subscription=$subscription, bundle=$bundle, " +
                    "newspaperBundle=$newspaperBundle, service=$service, fromFenmeRen=$fromFenmeRen, " +
                    "requestCode=$requestCode, getIssuesResponse=$getIssuesResponse, billingInfo=$billingInfo)"
        }

        enum class AccountScreen {
            RegisterAccount,
            AuthorizeAccount,
            Confirmation
        }

        object NoNewOrder : PurchaseAction()
        data class OpenAvailableNewspaper(val getIssuesResponse: GetIssuesResponse) : PurchaseAction() {
            /** The issue to open, under the name the payment screen reads it by. */
            @JvmField val newspaper: GetIssuesResponse = getIssuesResponse
        }
        data class DownloadAvailableNewspaper(val getIssuesResponse: GetIssuesResponse) :
            PurchaseAction() {
            /** The issue to download, under the name the payment screen reads it by. */
            @JvmField val newspaper: GetIssuesResponse = getIssuesResponse
        }

        /**
         * Being a data class, equality also compares the completion lambda, so two orders with
         * different lambda instances are never equal.
         */
        data class StartOrder(val getIssuesResponse: GetIssuesResponse, @JvmField val item: Purchase?, @JvmField val completion: ((Boolean) -> Unit)?) : PurchaseAction() {
            /** The issue ordered, under the name the payment screen reads it by. */
            @JvmField val issuesResponse: GetIssuesResponse = getIssuesResponse
        }
        /**
         * The callback takes part in equals, so a new lambda makes each action unequal to the last
         * one.
         */
        data class ShowNetworkError(@JvmField val callback: (() -> Unit)?) : PurchaseAction()
        /**
         * args is an Android Bundle, not the catalog Bundle used by purchaseBundle.
         */
        data class OpenScreen(@JvmField val screen: AccountScreen, @JvmField val args: android.os.Bundle?, @JvmField val requestCode: Int) : PurchaseAction()
        data class SelectService(val allServices: List<Service>?, @JvmField val callback: ((Service) -> Unit)?) : PurchaseAction() {
            /** The services to pick from, under the name the payment screen reads them by. */
            @JvmField val services: List<Service>? = allServices
        }
        /**
         * The callback receives the activity and an Int metric when thumbnail metrics are
         * requested.
         */
        data class GetThumbnailMetrics(@JvmField val callback: ((Activity, Int) -> Unit)?) : PurchaseAction()
        data class Finish(@JvmField val code: Int) : PurchaseAction()
        object Close : PurchaseAction()
        object Reset : PurchaseAction()
        /** The first plan carries a promo campaign, which the screen offers before confirmation. */
        object ShowPromoCampaign : PurchaseAction()
    }
}
