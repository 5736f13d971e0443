/*
 * Fetches the user's account status over SOAP or from a response cache and converts its XML with a
 * converter passed in. loadProfile and loadCcData both go through fetchAccountStatus. Unless told
 * to ignore the cache, it uses a fresh cached response. Otherwise it sends the request, caches a
 * successful reply and copies the account number into the Service. loadProfile also copies three
 * profile texts onto the Service, and ServiceStore is written only when a value changed.
 */
package app.issues4

import android.util.SparseArray
import app.access.PromptData
import app.account.xml.AccountStatusConverter
import app.account.xml.PayloadConverter
import app.account.xml.RegistrationConfigConverter
import app.account.xml.XmlConverter
import app.cache.ResponseCache
import app.network.SoapClient
import app.network.request.Request
import app.network.request.SuccessResult
import app.network.request.ErrorResult
import registration.RegistrationField
import app.db.ServiceStore
import app.sync.SessionRequest
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class AccountInfoRepository(
  private val dqDataSource: SessionRequest,
  private val cacheDataSource: ResponseCache,
  private val mapperToProfile: AccountStatusConverter,
  private val mapperToSparseArray: RegistrationConfigConverter,
  private val mapperUpdateCCData: PayloadConverter
) {

  /** The SOAP client the requests go through, as the billing form reads it. */
  @JvmField val client: SoapClient = dqDataSource.requestHelper

  fun loadProfile(
    service: Service, ignoreCache: Boolean,
    withAdditionalInfo: Boolean
  ): Observable<PromptData> {
    return fetchAccountStatus(service, withAdditionalInfo, ignoreCache, mapperToProfile)
        .doOnNext(ServiceInfoUpdater(service))
  }

  class ServiceInfoUpdater(private val service: Service) : Consumer<PromptData> {
    override fun accept(profile: PromptData) {
      // Title goes to secondaryName, message to preferredName and positiveText to domain; the
      // store is written only if one of them differs.
      if (service.preferredName != profile.message ||
          service.domain != profile.positiveText ||
          service.secondaryName != profile.title) {
        service.secondaryName = profile.title
        service.preferredName = profile.message
        service.domain = profile.positiveText
        ServiceStore.save(service)
      }
    }

  }

  fun loadCcData(
    service: Service, ignoreCache: Boolean,
    withAdditionalInfo: Boolean
  ): jk.v_2<SparseArray<RegistrationField>> {
    // firstOrError takes the first converted value and fails with an error if the source completes
    // without one.
    return jk.v_2.from(fetchAccountStatus(service, withAdditionalInfo, ignoreCache, mapperToSparseArray).firstOrError())
  }

  class ResponseCallable<T : Any>(
    private val response: app.network.request.Response,
    private val mapper: XmlConverter<T>
  ) : Callable<T> {
    override fun call(): T {
      // The cast assumes a success result; only successful replies are put in the cache, so cached
      // responses meet it.
      return mapper.convert((response.result as SuccessResult).xml)
    }
  }

  fun <T : Any> fetchAccountStatus(
    service: Service,
    withAdditionalInfo: Boolean,
    ignoreCache: Boolean,
    mapper: XmlConverter<T>
  ): Observable<T> {
    val request = Request(
        service.summary,
        REQUEST_NAME,
        if (withAdditionalInfo) ADDITIONAL_INFO else "")

    if (!ignoreCache) {
      var cachedResponse: app.network.request.Response? = null
      val cacheEntry = cacheDataSource.getCachedResponse(request)
      cacheEntry?.let { entry ->
        if (!(entry.expires > 0 && entry.expires < Date().time)) {
          cachedResponse = entry.response
        } else {
          cacheDataSource.removeCachedResponse(request)
        }
      }

      if (cachedResponse != null) {
        // The cached path converts the stored XML but skips the account-number update and the io
        // scheduler, so it runs on the subscribing thread.
        return Observable.fromCallable(ResponseCallable(cachedResponse!!, mapper))
      }
    }
    return SoapClient.createRequest(dqDataSource.requestHelper, request).map {
      when (val result = it.result) {
        is SuccessResult -> {
          val cacheEntry =
            ResponseCache.CacheEntry(it, Date().time + TimeUnit.HOURS.toMillis(1))
          cacheDataSource.saveCachedResponse(request, cacheEntry)
          val data = result.xml
          val statusXml = data.getChild("account-status")
          val showPhone =
            statusXml.attributes["show-print-subscriber-phone"] == "1"
          val phoneName = statusXml.attributes["print-subscriber-phone-name"]
          val timestampXml = data.getChild("account-number")
          val timestamp = timestampXml.text ?: ""
          // A missing or non-numeric account number becomes 0, e.g. "12345" gives 12345 and an
          // empty text gives 0.
          val timestampValue: Long = try {
            timestamp.toLong()
          } catch (e: NumberFormatException) {
            0L
          }
          if (service.timestamp != timestampValue) {
            service.timestamp = timestampValue
            ServiceStore.save(service)
          }
          return@map mapper.convert(data)
        }
        else -> {
          // Throwing inside map turns a failed reply into an onError signal for the subscriber.
          throw (result as ErrorResult).exception
        }
      }
    }.subscribeOn(Schedulers.io()).toObservable()
  }

  companion object {
    private const val REQUEST_NAME = "get-user-profile"
    private const val ADDITIONAL_INFO = "<get-additional-info>1</get-additional-info>"
  }
  /** The registration fields of the profile (billing details included), as one value. */
  fun getUserProfile(
    service: Service, ignoreCache: Boolean,
    withAdditionalInfo: Boolean
  ): io.reactivex.Single<SparseArray<RegistrationField>> {
    return loadCcData(service, ignoreCache, withAdditionalInfo)
  }
}
