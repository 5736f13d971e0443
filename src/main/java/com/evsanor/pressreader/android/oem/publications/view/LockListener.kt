/*
 * Click handler that calls setLocked(true) on the shared library view model.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.view.View
import app.home3.LibraryViewModel

class LockListener(private val viewModel: LibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.setLocked(true)
    }
}
