package display

import android.content.Context

/** The height of the system navigation bar, in screen pixels. */
fun navigationBarHeight(context: Context?): Int = DensityUtils.getNavigationBarHeight(context)
