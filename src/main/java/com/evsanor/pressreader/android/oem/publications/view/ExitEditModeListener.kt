/*
 * Leaves the library's edit mode when clicked, notifying observers through the edit-mode relay and
 * emptying the current selection.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.view.View
import app.home3.LibraryViewModel

class ExitEditModeListener(private val viewModel: LibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.editMode = false
        viewModel.editModeRelay.onNext(false)
        if (!viewModel.editMode) {
            viewModel.selectedItems.clear()
        }
    }
}
