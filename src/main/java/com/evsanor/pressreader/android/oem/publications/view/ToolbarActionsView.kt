/*
 * Edit-mode toolbar for the library, wired to a LibraryViewModel through bind. Each selection the
 * view model emits recomputes the count-and-size label and the enabled state and tint of the
 * delete, lock and unlock buttons. Clicks go to small listener objects that change the view model
 * and republish the selection, which feeds back into this subscription.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.holamx.ipad.stdviewer.R
import androidx.core.content.ContextCompat as ColorCompat
import operations.Completable
import io.reactivex.disposables.CompositeDisposable
import functions.ErrorConsumers
import app.home3.DeleteObserver
import app.home3.DeleteSource
import app.home3.LibraryViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import streams.StreamUtils

class ToolbarActionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Holds the selection subscription; once it is disposed on detach, anything added to it later
     * is disposed at once.
     */
    private val disposables = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    /**
     * Each call adds another selection subscription and replaces every button's click listener,
     * and it also hides the toolbar.
     */
    fun bind(viewModel: LibraryViewModel) {
        disposables.add(viewModel.selectionSubject.subscribe( { selected ->
            // Total size of the files in each selected item's issue directory
            var projectedSize = 0L
            selected.forEach { item ->
                val dir = item.getIssueRootDir(true)
                // Only the directory's direct entries are summed; a null directory or a null
                // listing adds nothing.
                dir?.listFiles()?.forEach { file ->
                    projectedSize += file.length()
                }
            }

            // Three selected items give a label of "3 / " followed by the formatted total size; an
            // empty selection clears the label.
            findViewById<TextView>(R.id.selection_size).text = if (selected.isNotEmpty()) {
                "%d / %s".format(selected.size, StreamUtils.formatSize(projectedSize))
            } else {
                ""
            }

            // Favorite items count as locked, so delete and lock need some unlocked item and
            // unlock needs some locked one. One favorite plus one other item enables all three
            // buttons; an empty selection disables them all.
            val hasUnlocked = selected.any { !it.isFavorite }
            val hasLocked = selected.any { it.isFavorite }

            val disabledColor = ColorCompat.getColor(context, R.color.navigation_text_color_disabled)
            val typedValue = TypedValue()
            // Follows attribute references, so typedValue.data ends up holding the theme tint used
            // for enabled buttons.
            context.theme.resolveAttribute(R.attr.colorTintPrimary, typedValue, true)
            val tintColor = typedValue.data

            val deleteLockColor = if (hasUnlocked) tintColor else disabledColor
            findViewById<ImageView>(R.id.delete).setColorFilter(PorterDuffColorFilter(deleteLockColor, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(R.id.lock).setColorFilter(PorterDuffColorFilter(deleteLockColor, PorterDuff.Mode.SRC_IN))

            findViewById<ImageView>(R.id.delete).isEnabled = hasUnlocked
            findViewById<ImageView>(R.id.lock).isEnabled = hasUnlocked

            val unlockColor = if (hasLocked) tintColor else disabledColor
            findViewById<ImageView>(R.id.unlock).setColorFilter(PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN))
            findViewById<ImageView>(R.id.unlock).isEnabled = hasLocked
        }, ErrorConsumers.errorHandler, ErrorConsumers.emptyAction, ErrorConsumers.emptyConsumer))

        visibility = View.GONE
        findViewById<View>(R.id.cancel_edit_mode)
                .setOnClickListener(ExitEditModeListener(viewModel))
        findViewById<View>(R.id.select_all)
                .setOnClickListener(SelectAllListener(viewModel))
        findViewById<View>(R.id.unselect_all)
                .setOnClickListener(UnselectAllListener(viewModel))
        findViewById<View>(R.id.lock)
                .setOnClickListener(LockListener(viewModel))
        findViewById<View>(R.id.unlock)
                .setOnClickListener(UnlockListener(viewModel))
        // Only the positive button starts the deletion; the negative one just closes the dialog.
        findViewById<View>(R.id.delete).setOnClickListener {
            val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setTitle(R.string.confirmation)
            builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items)
            // Delete and reload run on the IO scheduler and the result reaches DeleteObserver on
            // the main thread. The view model's disposables hold this work, so detaching the view
            // does not cancel it.
            builder.setPositiveButton(R.string.btn_yes, { dialog, _ ->
                dialog.dismiss()
                // Delete the selected items in the background, then reload
                viewModel.disposables.add(Completable(DeleteSource(viewModel))
                        .andThen(viewModel.loadItems())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(DeleteObserver(viewModel), ErrorConsumers.errorHandler))
            })
            builder.setNegativeButton(R.string.btn_no, DialogDismissListener)
            builder.show()
        }
    }

    /**
     * Stops selection updates once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.dispose()
    }
}
