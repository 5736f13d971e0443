/*
 * Shared dialog button handler that simply closes whichever dialog was clicked.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
