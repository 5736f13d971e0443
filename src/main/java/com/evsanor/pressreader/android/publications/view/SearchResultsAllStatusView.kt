/*
 * Loading status view whose only change from LoadingStatusView is returning its own layout from
 * getLayoutResId; all three constructors just forward to the superclass, the shortest passing null
 * attributes.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.LoadingStatusView

class SearchResultsAllStatusView : LoadingStatusView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutResId() = R.layout.search_results_all_status_view
}
