package app.navigation

// Calls the reader's "previousScreen" function and reports its boolean result to the callback.
class GoBackwardContinuation(
        private val navigator: Navigator,
        private val completion: (Boolean?, Exception?) -> Unit
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        val result: Boolean
        try {
            // Any exception from the lookup, the call or the cast to Boolean is reported with the
            // same message, and the callback receives null as the result.
            result = Navigator.getRegistry(navigator).get("previousScreen")() as Boolean
        } catch (e: Exception) {
            completion(null, Exception("Could not parse return"))
            return
        }
        // Runs outside the try, so an exception thrown by the callback itself is not caught.
        completion(result, null)
    }
}
