package app.dialogs

import com.bluelinelabs.conductor.Router

/** Helpers for the router that shows dialogs over the screens. */
object DialogRouterUtils {

    /** Removes every dialog the router holds. */
    @JvmStatic
    fun dismissAll(router: Router) {
        router.setBackstack(emptyList(), null)
    }
}

/** Dismisses the top dialog with the change handler it was shown with. */
fun Router.dismissDialogWithDefaultAnimation() {
    if (backstackSize > 0) {
        popCurrentController()
    }
}
