/*
 * Maps a credit-info update reply to AccountDetails: a success reply with an OK status gives an
 * empty item list, while any failure is reported as one item keyed 606 holding a message.
 */
package app.issues4

import android.util.Pair
import app.catalog2.UserAccountApi.AccountDetails
import app.network.request.ErrorResult
import app.network.request.SuccessResult
import io.reactivex.functions.Function
import java.util.Locale

internal class CreditUpdateMapper(
  private val repository: AccountInfoRepository
) : Function<app.network.request.Response, AccountDetails> {

  override fun apply(t: app.network.request.Response): AccountDetails {
    val result: AccountDetails = when (val result = t.result) {
      is SuccessResult -> {
        val data = result.xml
        val accountDetails = AccountDetails()
        accountDetails.items = arrayListOf()
        val status = data.getChild("status").text
        // A non-empty status containing "OK" is treated as success here.
        if (status.isNotEmpty() &&
            status.uppercase(Locale.ENGLISH).contains("OK")) {
          //credit info update is ok
        } else {
          // The server's message is used only when both error-code and error-message are
          // non-empty; otherwise the fixed fallback text is added.
          val errorCode = data.getChild("error-code").text
          val message = data.getChild("error-message").text
          if (!(errorCode.isNullOrEmpty() || message.isNullOrEmpty())) {
            accountDetails.items.add(
                Pair(606, message))
          } else {
            accountDetails.items.add(
                Pair(
                    606,
                    "Unable to update credit info"
                )
            )
          }
        }
        // name is set to "ok" for every parsed reply, including one whose status reported an
        // error; the transport-error branch leaves it unset.
        accountDetails.name = "ok"
        accountDetails
      }
      else -> {
        val exception = (result as ErrorResult).exception
        val accountDetails = AccountDetails()
        accountDetails.items =
            listOf(Pair(606, exception.message))
        accountDetails
      }
    }
    return result
  }
}
