/*
 * Search box built from an inflated EditText, a leading icon, a close button and a progress
 * indicator, styled from theme attributes that are read before inflation. Text, focus, key,
 * editor-action and click events go to listener objects constructed with this view. SearchListener
 * is how callers hear about query changes, clears, closes and submits. refreshState recomputes the
 * field background and leading icon from focus and text, so code that changes either should call
 * refresh afterwards. A Handler bound to the constructing thread's looper defers keyboard show and
 * hide calls to a later pass of its message loop.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.publications.ui.SearchClearClickListener
import app.publications.ui.SearchClearTextClickListener
import app.publications.ui.SearchEditorActionListener
import app.publications.ui.SearchFocusChangeListener
import app.publications.ui.SearchKeyListener
import app.publications.ui.SearchTextWatcher
import app.styles.StyleableIds
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat as ColorCompat

class SearchView : RelativeLayout {

    interface SearchListener {
        fun onQueryChanged(query: String)
        fun onSearchCleared()
        fun onSearchClosed()

        /**
         * Enter or the keyboard's search action was pressed in the search field; listeners that
         * submit then override it.
         */
        fun onSearchSubmitted() {}
    }

    var listener: SearchListener? = null

    lateinit var searchEditText: EditText
    lateinit var searchClose: ImageView
    lateinit var searchMagIcon: ImageView
    lateinit var progressIndicator: View
    private var focusedBackground: Drawable? = null
    private var unfocusedBackground: Drawable? = null
    private var textColor = 0
    private var hintColor = 0
    private var iconColor = 0
    var showBackIcon = true
    var forceShowBackIcon = false
    private val handler = Handler()

    constructor(context: Context, attrs: AttributeSet?, styleAttr: Int) : super(context, attrs, styleAttr)
    /**
     * Only this constructor reads attributes and inflates the layout, so it is the one that
     * assigns the lateinit views.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.Search,
            0, 0
        ).apply {
            // The finally block recycles the TypedArray even when a getDrawable or getColor call
            // throws.
            try {
                focusedBackground = if (hasValue(5)) {
                    getDrawable(5)
                } else null
                // Falls back to the white drawable whether the attribute was absent or resolved to
                // null.
                if (focusedBackground == null)
                    focusedBackground = resources.getDrawable(R.drawable.search_white_bg)


                textColor = if (hasValue(16)) {
                    getColor(16, 0)
                } else if (DensityUtils.isTablet()) Color.BLACK else -1


                // Order matters here. The unfocused background copies the focused one before index
                // 3 can replace it. With only index 5 set, both states share one drawable; with 3
                // and 4 set, each state gets its own.
                unfocusedBackground = focusedBackground

                unfocusedBackground =
                    if (hasValue(4))
                        getDrawable(4)
                    else unfocusedBackground

                focusedBackground =
                    if (hasValue(3))
                        getDrawable(3)
                    else focusedBackground

                if (hasValue(6))
                    getDrawable(6)

                hintColor =
                    getColor(11, resources.getColor(R.color.search_hint_color))
                getColor(10, resources.getColor(R.color.search_hint_color_focused))
                iconColor = if (hasValue(12))
                    getColor(12, 0)
                else
                    ContextCompat.getColor(context, R.color.local_store_search_back_icon_color)


                if (hasValue(7))
                    setBackgroundDrawable(getDrawable(7))
            } finally {
                recycle()
            }
        }

        LayoutInflater.from(context)
            .inflate(R.layout.publication_search_view, this)


        searchEditText = findViewById(R.id.search_view)

        searchClose = findViewById(R.id.searchClose)

        searchMagIcon = findViewById(R.id.search_mag_icon)

        progressIndicator = findViewById(R.id.loading_indicator)

        // Starts in the unfocused look; refreshState swaps backgrounds afterwards.
        searchEditText.setBackgroundDrawable(unfocusedBackground)

        searchMagIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)

        // The close button is tinted only when the boolean resource asks for it, while the leading
        // icon is always tinted.
        if (resources.getBoolean(R.bool.publications_search_tint_close_button)) {
            searchClose.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        }


        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintColor)
        searchEditText.hint = context.getString(R.string.search_local_store) + "..."



        // These click listeners are replaced if setOnMagIconClick or setOnCloseClick is called
        // later.
        searchMagIcon.setOnClickListener(SearchClearClickListener(this))
        searchEditText.onFocusChangeListener = SearchFocusChangeListener(this)
        searchClose.setOnClickListener(SearchClearTextClickListener(this))
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))
        searchEditText.setOnKeyListener(SearchKeyListener(this))


    }

    companion object {
        /** dismissSearch in the form Java callers make: bit 1 of mask takes onJustEditText's default. */
        @JvmStatic
        @JvmName("dismissSearch\$default")
        fun dismissSearchDefault(searchView: SearchView, onJustEditText: Boolean, mask: Int) =
            searchView.dismissSearch(if (mask and 1 != 0) true else onJustEditText)

        // Updates the input background and the leading icon from the focus and query state
        @JvmStatic
        fun refreshState(searchView: SearchView) {
            // Focus alone counts as having a query, and a null text reads as length 0. The elvis
            // binds before the comparison, so this evaluates (length ?: 0) > 0.
            val hasQuery = searchView.searchEditText.hasFocus() || searchView.searchEditText.text?.length ?: 0 > 0
            searchView.searchEditText.setBackgroundDrawable(
                if (hasQuery) searchView.focusedBackground else searchView.unfocusedBackground
            )
            // forceShowBackIcon overrides everything else; otherwise the back arrow needs both a
            // query and showBackIcon. For example, a focused field with showBackIcon false keeps
            // the search icon tinted with hintColor.
            if (searchView.forceShowBackIcon || (hasQuery && searchView.showBackIcon)) {
                searchView.searchMagIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
                searchView.searchMagIcon.setColorFilter(searchView.iconColor, PorterDuff.Mode.SRC_ATOP)
            } else {
                searchView.searchMagIcon.setImageResource(R.drawable.ic_search)
                searchView.searchMagIcon.setColorFilter(searchView.hintColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Clears focus first. With onJustEditText, the keyboard is hidden at once and again from a
     * posted runnable, so the hide repeats after the events already queued on the handler's looper
     * have run.
     */
    fun dismissSearch(onJustEditText: Boolean = true) {
        searchEditText.clearFocus()
        if (onJustEditText) {
            hideKeyboard()
            handler.post {
                hideKeyboard()
            }
        }
    }

    fun dismissIfFocused() {
        if (searchEditText.hasFocus()) dismissSearch(true)
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    fun setOnMagIconClick(onMagIconClick: () -> Unit) {
        searchMagIcon.setOnClickListener {
            onMagIconClick()
        }
    }

    /**
     * Replaces the clear-text listener set in the constructor. It dismisses, empties the field and
     * then calls the callback, so the callback sees an empty field.
     */
    fun setOnCloseClick(onCloseClick: () -> Unit) {
        searchClose.setOnClickListener {
            dismissSearch()
            searchEditText.setText("")
            onCloseClick()
        }
    }

    /**
     * Focus is requested synchronously, while showSoftInput is posted to run after the work
     * already queued on the handler's looper.
     */
    fun focusAndShowKeyboard() {
        searchEditText.requestFocus()
        handler.post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchEditText, 0)
        }
    }


    fun setHint(id: Int) {
        searchEditText.setHint(id)
    }

    /**
     * The close button shows only when idle with text. With inProgress false and text "ab" it
     * shows; inProgress true hides it and shows the indicator; empty text always hides it.
     */
    fun setInProgress(inProgress: Boolean) {
        progressIndicator.visibility = if (inProgress) View.VISIBLE else View.GONE
        val hasQuery = searchEditText.text.length > 0
        searchClose.visibility = if (!inProgress && hasQuery)
            View.VISIBLE
        else View.GONE
    }

    fun setText(s: String?) {
        searchEditText.setText(s)
    }

    /**
     * Back to the empty, unfocused box: no text, no progress, keyboard hidden.
     */
    fun reset() {
        // Text is cleared and focus dropped before refreshState, so it sees no query and picks the
        // unfocused background and search icon, unless forceShowBackIcon is set.
        searchEditText.setText("")
        dismissSearch(true)
        setInProgress(false)
        refreshState(this)
    }


    /** Redraws the field's background and leading icon for its current focus and text. */
    fun refresh() = refreshState(this)
}
