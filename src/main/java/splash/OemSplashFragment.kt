/*
 * The controller inflates the splash layout with attachToRoot false, so its host adds the view
 * itself. It keeps a nullable listener, null until the host sets it, and the four Listener
 * callbacks are the path by which splash events reach that host.
 */
package splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.articledetail.BaseController
import com.holamx.ipad.stdviewer.R

/**
 * Splash of OEM builds. Shows the splash layout and reports to its Listener (the activity).
 */
class OemSplashFragment @JvmOverloads constructor(args: Bundle? = null) : BaseController(args) {

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        inflater.inflate(R.layout.viewcontroller_splash, container, false)

    interface Listener {
        fun onShowContent()

        fun onControllerActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun onSplashFinish()

        fun onSplashRetry()
    }
}
