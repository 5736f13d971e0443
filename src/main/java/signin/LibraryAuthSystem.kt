package signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics3.ParsingMapper
import analytics3.RequestFactory
import app.net.ResourceUrl
import com.evsanor.pressreader.android.core.Service
import com.holamx.ipad.stdviewer.R
import externalauth.ExternalAuthDialog
import externalauth.ExternalSystem
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sign-in with a library card, on the library sign-in page of the service's server (the app's web
 * sign-in dialog shows it): a request key for this device (ExternalAuth/GetRequestKey) is
 * authorized there with the card and its PIN, and the caller then activates the device with it.
 * The sign-in screens call signOut for this (with no card); an issue that comes through an
 * account's library card calls it with that card, which the page then asks for.
 */
class LibraryAuthSystem(private val context: Context) : ExternalSystem {
    private var primary = false

    override fun getSortOrder(): Int = 4

    override fun getId(): String = "library"

    override fun getTitleRes(): Int = 0

    override fun getTitle(): String = "Library"

    override fun getLabelRes(): Int = R.string.sign_in

    override fun getButtonTextRes(): Int = R.string.sign_in

    override fun getIconRes(): Int = R.drawable.ic_mylibrary

    override fun getColorRes(): Int = R.color.pressreader_main_green

    override fun signIn(activity: Activity?, context: Service?, resultListener: ExternalSystem.ExternalSystemResultListener?) {
        signOut(activity, context, false, null, resultListener)
    }

    /** The library sign-in; authScenario is the card asked for, null for any. */
    override fun signOut(activity: Activity?, context: Service?, forced: Boolean, authScenario: String?, resultListener: ExternalSystem.ExternalSystemResultListener?) {
        if (activity == null || context == null) {
            resultListener?.onError(null)
            return
        }
        RequestFactory.createRequest(context, "ExternalAuth/GetRequestKey").map(ParsingMapper.GET_KEY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ key ->
                if (!activity.isFinishing) {
                    val page = Uri.parse(ResourceUrl.INSTANCE.baseUrl(context) + "ExternalAuth/Library").buildUpon()
                        .appendQueryParameter("key", key as String)
                    if (!authScenario.isNullOrEmpty()) {
                        page.appendQueryParameter("card", authScenario)
                    }
                    ExternalAuthDialog(activity, page.build().toString(), PageCallback(key, resultListener)).show()
                }
            }, { error -> resultListener?.onError((error as Throwable).message) })
    }

    override fun setPrimary(primary: Boolean) {
        this.primary = primary
    }

    override fun getPackageName(): String = context.packageName

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(permissions: Array<String>?, grantResults: IntArray?) {
    }

    /** The page's outcome: the key it authorized (a result), or its error; closed (none), nothing. */
    private class PageCallback(
        private val key: String,
        private val resultListener: ExternalSystem.ExternalSystemResultListener?
    ) : ExternalAuthDialog.AuthCallback {
        override fun onSuccess(result: Bundle?) {
            if (result != null) {
                resultListener?.onSuccess(key, false)
            }
        }

        override fun onFinished() {
        }

        override fun onCancel() {
        }

        override fun onError(error: String?) {
            resultListener?.onError(error)
        }
    }
}
