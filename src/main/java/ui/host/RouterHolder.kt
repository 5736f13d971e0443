package ui.host

import androidx.fragment.app.FragmentManager
import app.routing.Router

/**
 * The fragment manager may be null while the router is always present.
 */
class RouterHolder(val router: Router, val fragmentManager: FragmentManager?)
