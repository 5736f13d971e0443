/*
 * Empties the selection and republishes it, so subscribers such as the toolbar reset their label
 * and buttons.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.view.View
import app.home3.LibraryViewModel

class UnselectAllListener(private val viewModel: LibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.selectedItems.clear()
        viewModel.selectionSubject.onNext(viewModel.selectedItems)
    }
}
