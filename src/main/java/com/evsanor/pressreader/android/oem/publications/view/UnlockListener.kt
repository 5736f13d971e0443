/*
 * Click handler that calls setLocked(false) on the shared library view model.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.view.View
import app.home3.LibraryViewModel

class UnlockListener(private val viewModel: LibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.setLocked(false)
    }
}
