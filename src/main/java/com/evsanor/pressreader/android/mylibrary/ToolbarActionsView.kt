/*
 * Inflates my_library_toolbar into itself and keeps a CompositeDisposable, actions, for
 * subscriptions, disposing them all when detached.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import com.holamx.ipad.stdviewer.R

class ToolbarActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val actions = SubscriptionBag()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    /**
     * Once disposed, actions disposes anything added later immediately, even after the view
     * reattaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actions.dispose()
    }
}
