/*
 * Click listener that ignores every click, used for blank padding cells.
 */
package com.evsanor.pressreader.android.view

import android.view.View

object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View) {}
}
