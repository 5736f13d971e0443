/*
 * Sets the payment view model's UI state from a receipts response. An error result becomes an
 * error state with its exception. Otherwise the receipts decide the purchase action, which is
 * wrapped in a success state. The issue itself comes from the view model.
 */
package app.issues

import app.access.ErrorResult as ErrorState
import app.access.Success as SuccessState
import app.issues.PurchaseController.PurchaseAction
import app.network.request.ErrorResult
import app.network.request.Response
import app.network.request.SuccessResult as Success
import mk.e_2

// Turns the receipts response into the next purchase action of the view model
class IssueReceiptConsumer(private val viewModel: PaymentViewModel) : e_2<Response> {
    override fun accept(t: Response) {
        val result = t.result
        viewModel.uiStateLiveData.value = if (result !is ErrorResult) {
            val xml = (result as Success).xml
            val receipts = xml.getChild("receipts").children
            // Only a receipt whose is-new-order attribute is exactly "1" counts; a missing
            // attribute or any other value does not.
            val newOrder = receipts.firstOrNull { it.attributes["is-new-order"] == "1" }
            val action = if (newOrder == null) {
                PurchaseAction.NoNewOrder
            } else if (viewModel.issueResponseOf().isDownloaded) {
                PurchaseAction.OpenAvailableNewspaper(viewModel.issueResponseOf())
            } else {
                PurchaseAction.DownloadAvailableNewspaper(viewModel.issueResponseOf())
            }
            SuccessState(action)
        } else {
            ErrorState(result.exception)
        }
    }

}
