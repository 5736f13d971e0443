package braze

/**
 * Which analytics events go to Braze, by tracker name ("braze") and event name, as the client
 * configuration sets them. A tracker or event without a rule is logged.
 */
class BrazeConfigProvider(val clientConfig: Any?) {

    /** On/off for a tracker, with optional per-event rules under it. */
    class EventRule(val isEnabled: Boolean, private val rules: Map<String, EventRule>? = null) {
        fun eventRules(): Map<String, EventRule>? = rules
    }

    val filters: MutableMap<String, EventRule> = HashMap()
}
