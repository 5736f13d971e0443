package bindings

import app.articledetail.BaseController

/** Kotlin form of ViewBindingsKt.resetDialogContentLayout, as an extension of the controller. */
fun BaseController.resetDialogContentLayout() =
    ViewBindingsKt.resetDialogContentLayout(this)
