package views

import android.view.View

/**
 * Runs action now if the view has been laid out and no new layout is pending, otherwise once,
 * after its next layout.
 */
fun runWhenLaidOut(view: View, action: () -> Unit) {
    if (view.isLaidOut && !view.isLayoutRequested) {
        action()
        return
    }
    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            action()
        }
    })
}
