/*
 * Makes the link movement method for legal-text views. Each tapped link is mapped from one of
 * three internal legal addresses to the matching web address in settings, and then opened through
 * the app container's logger.
 */
package app.links

import android.content.Context
import android.text.method.MovementMethod
import app.di.AppContainer
import app.links.LinkMovements

class LegalLinks : LinkMovements() {

    companion object {

        fun createMovementMethod(context: Context): MovementMethod {
            // Settings are read again on every tap, so a changed address applies without
            // rebuilding the movement method. Any URL other than the three internal ones passes
            // through unchanged.
            return LinkMovements.createMovementMethod { url ->
                val aboutInfoSettings = AppContainer.getInstance().settings.aboutInfoSettings
                // Internal legal links are replaced with the configured web addresses
                val convertedUrl = when (url) {
                    "exampleapp://privacy" -> aboutInfoSettings.privacyUrl
                    "exampleapp://fair-usage" -> aboutInfoSettings.fairUsageUrl
                    "exampleapp://terms-of-use" -> aboutInfoSettings.termsUrl
                    else -> url
                }
                // The context is passed as an activity only when it is one; otherwise null is
                // passed.
                AppContainer.getInstance().logger.openUrl(context as? android.app.Activity, convertedUrl)
            }
        }

        /** The movement method under the name the legal-text views use: LegalLinks.factory.create(context). */
        @JvmField
        val factory = Factory()
    }

    class Factory {
        fun create(context: Context?): MovementMethod = createMovementMethod(context!!)
    }

}
