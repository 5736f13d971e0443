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
        @JvmField var enabled: Boolean = false
        class Navigate(@JvmField val destination: String) : OnboardingEvent()
        class Back() : OnboardingEvent()
        class Dismiss : OnboardingEvent()
        class Retry : OnboardingEvent()
        class Authorized(@JvmField val granted: Boolean) : OnboardingEvent()
        /**
         * timeoutMillis and allowClose travel with the event so the observer can decide on the
         * paywall dialog without going back to the contract.
         */
        class Paywall(@JvmField val showGdpr: Boolean, @JvmField val timeoutMillis: Long, @JvmField val allowClose: Boolean) : OnboardingEvent()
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

    /** The destination screen's result: whether loading goes on, and the screen it names. */
    fun setLoading(loading: Boolean, destination: String?)

    /** The onboarding intro's result: cancelled or gone through. */
    fun setIntroCancelled(cancelled: Boolean)

    /** A result from the screen the Retry event opens. */
    fun handleArticleResult()

    fun onSplashFinished()

    fun dispose()

    fun getEventsUnused()
}
