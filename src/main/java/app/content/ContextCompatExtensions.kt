package app.content

import android.content.Context
import androidx.annotation.ColorRes

/**
 * The colour of a resource, in the context's theme.
 */
fun Context.getColorCompat(@ColorRes colorId: Int): Int = AppUtilsKt.getColorCompat(this, colorId)
