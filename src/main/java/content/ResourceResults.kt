package content

import app.access.Resource
import app.content.AppUtilsKt

/**
 * True once the resource has finished, with data or with an error.
 */
fun Resource<*>?.hasResult(): Boolean = AppUtilsKt.hasResult(this)
