/*
 * Lays out a RecyclerView's sections as a plain LinearLayoutManager, except that a child asking to
 * be brought on screen, as on focus, never makes the list scroll.
 */
package com.evsanor.pressreader.android.publications.viewcontroller

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PublicationSectionLayoutManager(
    view: RecyclerView,
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        return false
    }

}
