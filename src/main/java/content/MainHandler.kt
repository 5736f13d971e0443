package content

import android.os.Handler
import app.content.AppUtilsKt

/** The process-wide handler of the main thread (AppUtilsKt keeps the one instance). */
val mainHandler: Handler
    get() = AppUtilsKt.getMainHandler()
