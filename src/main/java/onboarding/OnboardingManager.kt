package onboarding

import androidx.lifecycle.MutableLiveData
import app.task.ServiceLocator
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.OnboardingRequest
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Reads and reports the reader's onboarding status on the service and keeps the last one known.
 */
class OnboardingManager {

    /** Requests that outlive the screen that started them. */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /** True when onboarding ended cancelled, false when it ended otherwise. */
    val onStatusChanged = MutableLiveData<Boolean>()

    /** The last status read or applied. */
    var status: OnboardingStatus = OnboardingStatus.UNKNOWN
        private set

    /** Reads the status from the service and hands it to [callback] on the main thread. */
    fun loadStatus(service: Service?, disposables: io.reactivex.disposables.CompositeDisposable, callback: (OnboardingStatus) -> Unit) {
        val request = OnboardingRequest(service, "onboarding")
        disposables.add(
            request.execute().rx()
                .map { json ->
                    val body = if (json.isJsonObject) json.asJsonObject else null
                    val code = body?.get("status")
                    if (code == null || code.isJsonNull) OnboardingStatus.UNKNOWN
                    else OnboardingStatus.fromValue(code.asInt)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded: OnboardingStatus ->
                    applyStatus(loaded)
                    callback(loaded)
                }, { callback(OnboardingStatus.UNKNOWN) })
        )
    }

    /** Keeps [newStatus] as the one known and stores it with the reader's state. */
    fun applyStatus(newStatus: OnboardingStatus) {
        status = newStatus
        ServiceLocator.getInstance().getUserSettings().statePrefs.edit()
            .putInt("onboarding_status", newStatus.value)
            .apply()
    }

    /** Reports onboarding as completed (a registered reader) or cancelled to the service. */
    fun uploadStatus(isRegisteredUser: Boolean) {
        val newStatus = if (isRegisteredUser) OnboardingStatus.COMPLETED else OnboardingStatus.CANCELLED_OR_ABORTED
        applyStatus(newStatus)
        val body = JsonObject()
        body.addProperty("status", newStatus.value)
        val request = OnboardingRequest(ServiceLocator.currentService(), "onboarding")
        request.setBody(body)
        disposables.add(request.execute().rx().retry(3L).subscribe({ }, { it.printStackTrace() }))
    }

    /** Starts onboarding over: the status goes back to not completed, so it runs again. */
    fun start() {
        applyStatus(OnboardingStatus.NOT_COMPLETED)
    }

    companion object {
        /** The one manager of the process. */
        @JvmStatic
        val instance: OnboardingManager? = OnboardingManager()
    }
}
