package onboarding

/**
 * Where the reader stands with onboarding, as the service stores it; [value] is the service's code.
 */
enum class OnboardingStatus(val value: Int) {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);

    companion object {
        /** The status of a service code; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromValue(value: Int): OnboardingStatus =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
