/*
 * Renders one downloaded issue as a list row built on PublicationListItemView, adding a long-press
 * handler, selection tinting and a listen button. bind casts the model to DownloadedLibraryItem,
 * hands lambdas for the item's editModeSubject and itemEventSubject to n, and keeps the returned
 * handles in a CompositeDisposable. reset clears that set, so handles from an earlier bind stay
 * until reset runs. setupListenButton runs once at the end of bind and again from the item-event
 * lambda, after updateRibbon. usingSelectionFrame decides which of two tint styles the selection
 * lambda uses.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.access.PublicationMetadata
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import app.rx.EventBus
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import app.task.ServiceLocator
import events.LongPressEvent
import app.issuelist.DownloadedLibraryItem
import app.issuelist.IssueItem
import app.navigation3.NavigationHost
import display.DensityUtils
import io.reactivex.internal.functions.Functions

class MyLibraryListItemView(context: Context, attrs: AttributeSet?) :
    PublicationListItemView(context, attrs) {

    /**
     * Holds the handles from each bind; clear disposes them but leaves the set usable for the next
     * bind, which dispose would not.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun bind(model: IssueItem) {
        super.bind(model)
        // Smart-casts model for the rest of the method; a model of any other IssueItem type throws
        // ClassCastException here.
        model as DownloadedLibraryItem
        // Returning true consumes the long press, so no click follows it; the bus event is sent
        // before the download request.
        setOnLongClickListener {
            EventBus.sendEvent(LongPressEvent())
            model.postDownloadRequest()
            true
        }
        // Functions supplies the default error, completion and subscription handlers
        disposables.add(
            model.editModeSubject
                .n({ isSelected ->
                    val thumbnail = findViewById<ImageView>(R.id.thumbnail)
                    val thumbnailFrame = findViewById<FrameLayout>(R.id.thumbnail_frame)
                    // With the frame on, selection shows a selected background plus a grey tint;
                    // with it off, only a green tint marks selection.
                    if (usingSelectionFrame) {
                        if (isSelected) {
                            thumbnailFrame.background =
                                context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                            // blendARGB at 0.6 mixes 60% white with 40% grey_3, so a channel of
                            // 128 becomes 0.4*128+0.6*255 ≈ 204 and MULTIPLY scales that thumbnail
                            // channel to about 80%, a light tint.
                            thumbnail.setColorFilter(
                                androidx.core.graphics.ColorUtils.blendARGB(
                                    androidx.core.content.ContextCompat.getColor(context, R.color.grey_3),
                                    Color.WHITE,
                                    0.6f
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            // Deselecting removes both the background and the tint, so the row
                            // returns to its unselected look.
                            thumbnailFrame.background = null
                            thumbnail.clearColorFilter()
                        }
                    } else {
                        if (isSelected) {
                            thumbnail.setColorFilter(
                                androidx.core.graphics.ColorUtils.blendARGB(
                                    androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green),
                                    Color.WHITE,
                                    0.6f
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            thumbnail.clearColorFilter()
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
        disposables.add(
            model.itemEventSubject.n({ eventType ->
                updateRibbon(model)
                findViewById<ImageButton>(R.id.item_listen).let {
                    setupListenButton(it, model.metadata)
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
        // Sets up the button straight away rather than waiting for an item event.
        findViewById<ImageButton>(R.id.item_listen).let {
            setupListenButton(it, model.metadata)
        }
    }

    override fun reset() {
        super.reset()
        // Runs after the superclass reset and disposes the handles tied to the previous model.
        disposables.clear()
    }

    fun setupListenButton(listenButton: ImageButton, issue: PublicationMetadata) {
        // Without a NavigationHost context the method returns early, leaving the button's enabled
        // state, tint, listener and visibility untouched.
        val fragmentContainer = context as? NavigationHost ?: return
        val serviceName = issue.serviceName
        val service =
            if (serviceName?.isNullOrEmpty() == false) {
                ServiceLocator.getInstance().serviceManager.getService(serviceName)
            } else {
                ServiceLocator.getInstance().serviceManager.currentService
            }
        // service?.isOffline == false is true only for a non-null service that is online, so a
        // missing or offline service disables the button, as does an issue without radio support.
        val enableListen = service?.isOffline == false && issue.isRadioSupported
        listenButton.isEnabled = enableListen
        // White marks an enabled button and grey_15 a disabled one.
        listenButton.setColorFilter(
            if (enableListen) {
                androidx.core.content.ContextCompat.getColor(context, R.color.white)
            } else {
                androidx.core.content.ContextCompat.getColor(context, R.color.grey_15)
            }
        )
        listenButton.setOnClickListener {
            val navigationController = ServiceLocator.getInstance().navigationController
            // Builds an issue bundle from the metadata, formatting issueDate with
            // IssueItem.compactDateFormat, and opens it through the host's router with back
            // navigation.
            navigationController
                .openWithBack(
                    fragmentContainer.router,
                    navigationController.createIssueBundle(
                        title = issue.title,
                        cid = issue.cid,
                        date = IssueItem.compactDateFormat.format(
                            issue.issueDate
                        ),
                        serviceName = serviceName,
                        backPage = false
                    ),
                    -1
                )
        }
        // The button is shown whether or not it is enabled.
        listenButton.visibility = VISIBLE
    }

    /**
     * Setting it pads thumbnail_frame by 2 dp on every side, which leaves room for the selected
     * background, or by 0 when off; the selection lambda reads it each time it runs.
     */
    var usingSelectionFrame = false
        set(value) {
            field = value
            val frameSize = if (value) DensityUtils.dpToPx(2) else 0
            findViewById<FrameLayout>(R.id.thumbnail_frame)
                .setPadding(frameSize, frameSize, frameSize, frameSize)
        }

}
