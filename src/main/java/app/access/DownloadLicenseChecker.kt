/*
 * Checks whether a library item may still be read and, when it has lapsed in online mode, asks the
 * service to renew it off the main thread. The request stores the returned expiration date and two
 * flag values on the item and saves it. Back on the main thread, the code either runs the grant
 * action or, if the item is still expired, opens a presenter. The lapse test also reads a time
 * stored under key "_" in the "lasttime" preferences, which updateLastTime only ever moves
 * forward.
 */
package app.access

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.task.ServiceLocator
import app.di.AppContainer
import persistence.DateFormatHolder
import app.logging.AppLog
import app.progress.ProgressObserver
import com.holamx.ipad.stdviewer.R
import app.article3.ReaderActivity
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.core.net.DateFormats
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable

object DownloadLicenseChecker {

    @JvmStatic
    fun renewLicense(
        activity: Activity,
        disposables: CompositeDisposable?,
        newspaper: PublicationMetadata,
        onGranted: () -> Unit
    ) {
        // Only a MyLibraryItem carries the cid, dates and service name the request needs; any
        // other metadata returns without running onGranted.
        if (newspaper !is MyLibraryItem) {
            return
        }
        val settings = ServiceLocator.getInstance().settings.appMode
        // In offline mode, or when nothing has lapsed, the else branch runs the grant action at
        // once.
        if (settings.isOnline && isExpired(newspaper, activity)) {
            if (NetworkUtils.isConnectedNow()) {
                // Runs on the IO scheduler; anything thrown here reaches the subscriber as e
                // instead of an item.
                val callable = Callable {
                    val myItem = newspaper

                    // The 'Z' is a quoted literal, so the parser is set to UTC explicitly rather
                    // than reading the zone from the text.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")

                    val requestBuilder = ServiceRequest("renew-download-license", false, true)
                    requestBuilder.extraParams =
                        StringBuilder()
                            .append("<CID>")
                            .append(myItem.cid)
                            .append("</CID>")
                            .append("<issueDate>")
                            .append(DateFormats.issueDateFormat().format(myItem.issueDate ?: ""))
                            .append("</issueDate>")
                            .toString()

                    requestBuilder.execute(
                        ServiceLocator.getInstance().accountManager.getService(
                            myItem.serviceName
                        )
                    )
                    val responseNode = requestBuilder.parsedResponse
                    // Overwriting publishDate with the expiration date makes the later isExpired
                    // check use the renewed date.
                    myItem.publishDate =
                        dateFormat.parse(
                            responseNode.getChild("expiration-date")
                                .value
                        )

                    val screenshotNode = responseNode.getChild("max-screenshot")
                    val screenshotValue = screenshotNode.value.toDoubleOrNull()
                    // The value is truncated before the test: "2.0" stores 0 and "0.5" truncates
                    // to 0 and stores 1. A non-numeric value leaves the field unchanged.
                    screenshotValue?.let { myItem.cachedPageNumber = if (it.toInt() > 0) 0 else 1 }

                    val ttsNode = responseNode.getChild("TTS-enable")
                    val ttsValue = ttsNode.value.toDoubleOrNull()
                    // Same rule as above, applied to the TTS-enable value.
                    ttsValue?.let { myItem.radioStatus = if (it.toInt() > 0) 0 else 1 }

                    // Saved before being returned, so the stored item matches what the subscriber
                    // receives.
                    DateFormatHolder.save(myItem)

                    myItem
                }
                val disposable = Single.fromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ProgressObserver<MyLibraryItem>(activity))
                    .doOnError(ErrorLogger)
                    .subscribe(object : CallbackHolder(onGranted), BiConsumer<MyLibraryItem?, Throwable?> {
                        override fun accept(myItem: MyLibraryItem?, e: Throwable?) {
                            myItem?.let {
                                // Rechecked against the renewed date; an item that is still
                                // expired opens the presenter instead of granting access.
                                if (isExpired(myItem, activity)) {
                                    // The cast throws if the activity is not a ReaderActivity.
                                    val presenter = AppContainer.getInstance().createPresenter(activity as ReaderActivity)
                                    presenter.issueKey = newspaper.cid
                                    presenter.issueDate = newspaper.issueDate
                                    presenter.service =
                                        ServiceLocator.getInstance().accountManager.getService(
                                            myItem.serviceName
                                        )
                                    presenter.fallbackListener = InvokeCallback(this@DownloadLicenseChecker, this, myItem, e)
                                    presenter.open()
                                } else {
                                    onGranted.invoke()
                                }
                            }

                            // Every error is logged. Only a ResponseException with a non-empty
                            // message is shown in a dialog; other failures show nothing.
                            e?.let {
                                AppLog.logThrowable("checkAccessPermission", e)
                                if (e is ResponseException) {
                                    e.message?.let {
                                        if (it.isNotEmpty()) {
                                            AlertDialog.Builder(
                                                activity,
                                                R.style.Theme_Pressreader_Info_Dialog_Alert
                                            )
                                                .setMessage(e.message)
                                                .setPositiveButton(R.string.btn_ok, DismissClickListener.INSTANCE)
                                                .show()
                                        }
                                    }
                                }
                            }
                        }
                    })
                // When disposables is null, the subscription is not tracked by the caller.
                disposables?.add(disposable)
            } else {
                // The app is online but has no connection, so it shows the expired-offline message
                // and never runs onGranted.
                AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setMessage(R.string.read_expired_offline)
                    .setPositiveButton(R.string.btn_ok, DismissListener)
                    .show()
            }
        } else {
            onGranted.invoke()
        }
    }

    @JvmStatic
    fun isLicenseValid(context: Context): Boolean {
        // Returns true only when the stored time is strictly later than now. With nothing stored,
        // getLastTime returns now, so the result is false.
        return getLastTime(context) > System.currentTimeMillis()
    }

    @JvmStatic
    fun updateLastTime(context: Context) {
        val saver = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE).edit()
        // Taking the max keeps the stored time from going backwards. For example, stored 1000 and
        // now 900 keeps 1000.
        saver.putLong("_", Math.max(getLastTime(context), System.currentTimeMillis()))
        saver.apply()
    }

    // True when the item's date has passed or the stored time lies ahead of the current time.
    fun isExpired(item: MyLibraryItem, context: Context): Boolean {
        // A null publishDate counts as not passed, so only the stored time decides.
        return (item.publishDate != null && item.publishDate.before(
            Calendar.getInstance().time
        )) || isLicenseValid(context)
    }

    fun getLastTime(context: Context): Long {
        val pref = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
        // A missing key reads as the current time.
        return pref.getLong("_", System.currentTimeMillis())
    }

    /**
     * Holds the action that grants access, for the presenter's result to run once the issue is
     * paid for.
     */
    abstract class CallbackHolder(@JvmField val action: () -> Unit)

    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Logs under the same tag the subscriber uses, so a failed request is logged twice.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            AppLog.logThrowable("checkAccessPermission", t)
        }
    }
}
