package app.navigation

// Calls the reader's "nextScreen" function and reports its boolean result to the callback.
class GoForwardContinuation(
        private val navigator: Navigator,
        private val completion: (Boolean?, Exception?) -> Unit
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        val result: Boolean
        try {
            // A non-Boolean or null return fails the cast and is reported through the callback as
            // an error.
            result = Navigator.getRegistry(navigator).get("nextScreen")() as Boolean
        } catch (e: Exception) {
            completion(null, Exception("Could not parse return"))
            return
        }
        // The callback runs once per invoke, with either a result or an error, never both.
        completion(result, null)
    }
}
