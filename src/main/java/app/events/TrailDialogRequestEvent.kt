package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted after sign-in when the trial offer should be shown for the given service.
 */
class TrailDialogRequestEvent(val service: Service?)
