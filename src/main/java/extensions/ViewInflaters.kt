package extensions

import android.view.LayoutInflater
import android.view.View

/**
 * The layout inflater of the view's context.
 */
fun View.from(): LayoutInflater = LayoutInflater.from(context)
