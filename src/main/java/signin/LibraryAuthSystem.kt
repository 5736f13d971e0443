package signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsanor.pressreader.android.core.Service
import com.holamx.ipad.stdviewer.R
import externalauth.ExternalSystem

/**
 * Sign-in with a library card. It is always registered; this build has no library sign-in
 * service to reach, so a sign-in attempt reports that it is not available and signing out has
 * nothing to undo.
 */
class LibraryAuthSystem(private val context: Context) : ExternalSystem {
    private var primary = false

    override fun getSortOrder(): Int = 4

    override fun getId(): String = "library"

    override fun getTitleRes(): Int = 0

    override fun getTitle(): String = "Library"

    override fun getLabelRes(): Int = R.string.sign_in

    override fun getButtonTextRes(): Int = R.string.sign_in

    override fun getIconRes(): Int = 0

    override fun getColorRes(): Int = R.color.pressreader_main_green

    override fun signIn(activity: Activity?, context: Service?, resultListener: ExternalSystem.ExternalSystemResultListener?) {
        resultListener?.onError("Library sign-in is not available")
    }

    override fun signOut(activity: Activity?, context: Service?, forced: Boolean, authScenario: String?, resultListener: ExternalSystem.ExternalSystemResultListener?) {
        resultListener?.onSuccess(null, false)
    }

    override fun setPrimary(primary: Boolean) {
        this.primary = primary
    }

    override fun getPackageName(): String = context.packageName

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(permissions: Array<String>?, grantResults: IntArray?) {
    }
}
