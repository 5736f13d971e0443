/*
 * Adds every loaded item to the selection, then republishes the selection so subscribers such as
 * the toolbar refresh.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.view.View
import app.home3.LibraryViewModel

class SelectAllListener(private val viewModel: LibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.selectedItems.addAll(viewModel.allItems)
        viewModel.selectionSubject.onNext(viewModel.selectedItems)
    }
}
