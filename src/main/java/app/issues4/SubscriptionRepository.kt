/*
 * Loads a service's subscription offers and keeps one result per service id in the subscription
 * cache. getSubscriptions sends a get-subscriptions-list request, wrapping a non-empty promo code
 * in a promocode element, and maps each child of the reply into a Subscription with an optional
 * PromoCampaign. getCachedSubscriptions reuses the stored result unless refresh is set or none
 * exists. Otherwise it fetches directly when the app mode skips trial checks, or first asks the
 * trial eligibility loader and passes on its promo code only when the reply is eligible. The
 * refresh overload just forwards to getCachedSubscriptions.
 */
package app.issues4

import app.account.xml.ConfigConverter
import app.cache.SubscriptionCache
import app.device.AppSettings
import app.network.createRequest
import app.network.request.ErrorResult
import app.network.request.Request
import app.network.request.Response
import app.network.request.SuccessResult
import app.sync.PurchaseRestoreClient
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.registration.PromoCampaign
import com.evsanor.pressreader.android.registration.Subscription
import jk.v_2
import kl.q_2
import mk.e_2
import mk.h_2
import app.catalog2.TrialEligibilityLoader

class SubscriptionRepository(
    val dqDataSource: PurchaseRestoreClient,
    val cacheDataSource: SubscriptionCache,
    val trialEligibilityService: TrialEligibilityLoader,
    val mapper: ConfigConverter,
    val appConfiguration: AppSettings
) {

    fun getSubscriptions(service: Service, promoCode: String?): v_2<List<Subscription>> {
        val requestHelper = dqDataSource.requestHelper
        // A null or empty promo code sends an empty body, while "ABC" becomes
        // <promocode>ABC</promocode>.
        val requestBody = if (promoCode != null && promoCode.length > 0) "<promocode>$promoCode</promocode>" else ""
        val request = Request(service.summary, "get-subscriptions-list", requestBody)
        return requestHelper.createRequest(request)
            .p(object : h_2<Response, List<Subscription>> {
                override fun apply(dqResponse: Response): List<Subscription> {
                    val dqResult = dqResponse.result
                    // An error result rethrows its exception, so the caller gets a failure instead
                    // of a partial list.
                    if (dqResult !is SuccessResult) {
                        throw (dqResult as ErrorResult).exception
                    }
                    val mapper = this@SubscriptionRepository.mapper
                    val xmlNode = dqResult.xml
                    val children = xmlNode.children
                    val list = ArrayList<Subscription>(if (children is Collection<*>) children.size else 10)
                    for (node in children) {
                        val subscription = Subscription()
                        // Child element values are copied as text, so prices, balances and limits
                        // are not parsed here.
                        subscription.id = node.getChild("product-id").value
                        subscription.title = node.getChild("subscription-name").value
                        subscription.price = node.getChild("price").value
                        subscription.additionalIssuePrice = node.getChild("additional-issue-price").value
                        subscription.issueBalance = node.getChild("issue-balance").value
                        subscription.maxMonitoringAlerts = node.getChild("max-monitoring-alerts").value
                        subscription.backIssues = node.getChild("back-issues").value
                        subscription.maxAutoDownloads = node.getChild("max-auto-downloads").value
                        subscription.readingMapOption = node.getChild("reading-map-option").value
                        // Boolean fields are true only when the element text is exactly "1".
                        subscription.isRenewed = node.getChild("is-renewed").value == "1"
                        subscription.isPrintSubscription = node.getChild("is-print-subscription").value == "1"
                        subscription.isFeatured = node.getChild("is-featured").value == "1"
                        subscription.isPopular = node.getChild("is-popular").value == "1"
                        // promo-info is optional, and checking childMap first leaves promoCampaign
                        // unset for plans without a promotion.
                        if (node.childMap.containsKey("promo-info")) {
                            val promo = node.getChild("promo-info")
                            val campaign = PromoCampaign()
                            // Inside promo-info the duration attribute must exist and be an
                            // integer, or else !! or toInt throws and the whole list fails to map.
                            val duration = promo.attributes["duration"]!!
                            campaign.duration = duration.toInt()
                            campaign.productId = promo.attributes["product-id"]
                            campaign.price = promo.attributes["price"]
                            subscription.promoCampaign = campaign
                        }
                        list.add(subscription)
                    }
                    return q_2.w0(list)
                }
            })
            .q(fl.a_2.c)
    }

    fun getCachedSubscriptions(service: Service, refresh: Boolean): v_2<List<Subscription>> {
        val cache = this.cacheDataSource
        // The cached request is reused unless a refresh is asked for
        var result: v_2<List<Subscription>>? = cache.entriesByServiceId[cache.getServiceId(service)]
        if (result == null || refresh) {
            // In this mode no eligibility call is made and the list is fetched without a promo
            // code.
            if (appConfiguration.appMode.skipTrialEligibility) {
                result = getSubscriptions(service, null)
            } else {
                val subscriptionsRequest = trialEligibilityService.requestTrialEligibility(service)
                    .l(object : h_2<TrialEligibilityResponse, v_2<List<Subscription>>> {
                        override fun apply(response: TrialEligibilityResponse): v_2<List<Subscription>> {
                            // The subscription request is built from the eligibility reply. An
                            // eligible reply passes its promoCode, and any other reply passes
                            // null, which gives an empty request body.
                            return this@SubscriptionRepository.getSubscriptions(
                                service,
                                if (response.eligible) response.promoCode else null
                            )
                        }
                    })
                    .h(object : e_2<Throwable> {
                        // Error handling only touches the cache: removeService is called for this
                        // service, and the error itself is not rethrown or logged here.
                        override fun accept(error: Throwable) {
                            this@SubscriptionRepository.cacheDataSource.removeService(service)
                        }
                    })
                result = wk.a_2(subscriptionsRequest)
            }
            val cache2 = this.cacheDataSource
            // The new result replaces any stored one for this service id, so later calls with
            // refresh false return this same object.
            cache2.entriesByServiceId[cache2.getServiceId(service)] = result
        }
        return result
    }

    /** The cached subscriptions, refreshed when asked: the form the payment view model calls. */
    fun getSubscriptions(service: Service, refresh: Boolean): v_2<List<Subscription>> =
        getCachedSubscriptions(service, refresh)
}
