package app.ui

import android.content.Context
import app.settings.FeedbackEmailSender

/**
 * Starts the feedback email, without logs attached.
 */
fun sendFeedback(context: Context) {
    FeedbackEmailSender.sendFeedbackEmail(FeedbackEmailSender.INSTANCE, null, context)
}
