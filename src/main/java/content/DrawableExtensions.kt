package content

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import app.content.AppUtilsKt

/**
 * The drawable of a resource, in the context's theme.
 */
fun Context.getDrawableCompat(@DrawableRes drawableId: Int): Drawable? = AppUtilsKt.getDrawableCompat(this, drawableId)
