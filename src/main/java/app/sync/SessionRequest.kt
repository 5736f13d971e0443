/*
 * Keeps a SOAP client with app info; wrapTag("a", "b") returns <a>b</a>.
 */
package app.sync

import app.info.GeneralAppInfo
import app.network.SoapClient

class SessionRequest(
    val requestHelper: SoapClient,
    private val generalInfo: GeneralAppInfo
) {
    companion object {
        private fun wrapTag(tag: String, content: String) =
            "<$tag>$content</$tag>"
    }

}
