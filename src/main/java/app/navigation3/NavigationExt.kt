package app.navigation3

import app.articledetail.BaseController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction

/**
 * The transaction's controller read as a call, the form the navigation code uses.
 */
fun RouterTransaction.controller(): Controller = controller

/**
 * The argument a controller was opened with, as the navigation tags it.
 */
val BaseController.initialArg: Any?
    get() = getInitialArg()
