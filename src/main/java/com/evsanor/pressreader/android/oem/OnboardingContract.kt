package com.evsanor.pressreader.android.oem

import androidx.lifecycle.LiveData

interface OnboardingContract {
    enum class OnboardingState {
        Loading,
        Authorization,
        GDPR,
        Closed
    }

    sealed class OnboardingEvent {
        /**
         * Mutable and shared by every event subtype; set it before posting, since events arrives
         * as LiveData and observers read it from there.
         */
        var enabled: Boolean = false
        class Navigate(val destination: String) : OnboardingEvent()
        class Back() : OnboardingEvent()
        class Dismiss : OnboardingEvent()
        class Retry : OnboardingEvent()
        class Authorized(val granted: Boolean) : OnboardingEvent()
        /**
         * timeoutMillis and allowClose travel with the event so the observer can decide on the
         * paywall dialog without going back to the contract.
         */
        class Paywall(val showGdpr: Boolean, val timeoutMillis: Long, val allowClose: Boolean) : OnboardingEvent()
        class Finish() : OnboardingEvent()
    }

    val state: LiveData<OnboardingState>
    val events: LiveData<OnboardingEvent>

    fun setLoading(loading: Boolean)
    fun showContent()
    fun showError()
    fun signIn()
    fun close()
    fun showClosed()
    fun finish()
    fun onBack()
    fun retry()
    fun dismiss()
    fun openSubscription()
    fun showDialog(enabled: Boolean, message: String?)
}
