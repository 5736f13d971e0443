/*
 * Pairs a router with an optional fragment manager as one value.
 */
package ui.host

import androidx.fragment.app.FragmentManager
import com.bluelinelabs.conductor.Router

class RouterHolder(val router: Router, val fragmentManager: FragmentManager?)
