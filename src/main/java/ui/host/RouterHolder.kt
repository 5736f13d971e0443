package ui.host

import androidx.fragment.app.c0_2
import app.routing.Router

/**
 * The fragment manager may be null while the router is always present.
 */
class RouterHolder(val router: Router, val fragmentManager: c0_2?)
