package app.search

import app.issues5.ServiceLookup
import com.evsanor.pressreader.android.core.net.ServiceRequest

/**
 * Runs once when the search screen's view model starts, off the main thread: resolves the active
 * service's server (waiting for a server switch in progress), so the searches started from the
 * main thread later find it ready.
 */
class StartupAction(private val viewModel: SearchViewModel3) : io.reactivex.functions.Action {
    override fun run() {
        val service = ServiceLookup.locateService("ServiceLocator.getInstance()")
        if (service != null) {
            ServiceRequest.getServerUrl(service)
        }
    }
}
