/*
 * Shows an issue's table of contents in a popup window, as a section list below a masthead that
 * shrinks as the list scrolls. The constructor inflates the layout, sizes the window, and wires
 * the close button, scroll listener and adapter. loadToc must then be called to fill the sections,
 * the masthead date and the title. Every subscription from loadToc is held in one composite, which
 * dismiss clears. Choosing a section reports its start page to the listener and closes the popup.
 */
package toc

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.ItemRef
import app.article.Section2
import io.reactivex.functions.Consumer as ValueCallback
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import io.reactivex.disposables.CompositeDisposable
import functions.ErrorConsumers
import io.reactivex.android.schedulers.AndroidSchedulers
import observers.CallbackObserver
import reactive.AsyncValue
import io.reactivex.schedulers.Schedulers
import singles.CallableObservable
import tocdata.TocLoader
import tocdata.TocRequest
import display.DensityUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

public class TocPopup(context: Context, val listener: SectionListener) : PopupWindow(context) {
    interface SectionListener {
        fun onSectionSelected(startPage: ItemRef?)
    }

    private val disposables = CompositeDisposable()

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.toc_popup, null)

        val screenSize = DensityUtils.getScreenSize(context)

        // On tablets the window is capped at 400 by 600 dp, or at the screen size if that is
        // smaller. Other devices fill the screen in both directions.
        if (DensityUtils.isTablet()) {
            width = min(DensityUtils.dpToPx(400), screenSize.x)
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        if (DensityUtils.isTablet()) {
            height = min(DensityUtils.dpToPx(600), screenSize.y)
        } else {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Close button
        contentView.findViewById<View>(R.id.close).setOnClickListener { this.dismiss() }

        // Toc section list
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler)
        val mastHead = contentView.findViewById<View>(R.id.mast_head_container)
        recycler.addOnScrollListener(MastHeadScrollListener(mastHead))
        recycler.adapter = TocPopupAdapter(object : TocPopupAdapter.SectionClickListener {
            override fun onSectionClick(section: Section2) {
                // The listener is called before dismissing, and it receives the start page
                // unchanged even when it is null.
                listener.onSectionSelected(section.startPage)
                this@TocPopup.dismiss()
            }
        })
    }

    // Load Toc data
    public fun loadToc(request: TocRequest) {
        // Toc items
        val sectionsObserver = CallbackObserver(ValueCallback<List<Section2>> { sections ->
            val adapter = contentView.findViewById<RecyclerView>(R.id.recycler).getAdapter() as TocPopupAdapter
            adapter.sections = sections
            adapter.notifyDataSetChanged()
        }, ErrorConsumers.onError)
        // TocLoader runs on the io scheduler, and its result is delivered on the main thread,
        // where the adapter and views can be touched.
        CallableObservable(TocLoader(request), 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sectionsObserver)
        // The observer is kept so that dismiss can dispose of it, which stops a pending load from
        // updating the list after the popup closes.
        disposables.add(sectionsObserver)

        // Issue publication date
        val dateObserver = CallbackObserver(ValueCallback<Date> { date ->
            val view = contentView.findViewById<TextView>(R.id.mast_head_date)

            // The date is set only if the layout has a date view. The format pattern comes from a
            // string resource and uses the default locale.
            if (view != null) {
                view.text = SimpleDateFormat(contentView.context.getString(R.string.date_format_1), Locale.getDefault()).format(date)
            }
        }, ErrorConsumers.onError)
        AsyncValue.just(request.item.issueDate).observeOn(AndroidSchedulers.mainThread()).subscribe(dateObserver)
        disposables.add(dateObserver)

        // Issue title
        val titleObserver = CallbackObserver(ValueCallback<MyLibraryItem> { item ->
            contentView.findViewById<TextView>(R.id.mast_head_text).apply {
                text = item.title
                visibility = View.VISIBLE
            }
            // The issue title is shown as text, and the masthead logo is hidden instead.
            contentView.findViewById<ImageView>(R.id.mast_head_logo).visibility = View.GONE
        }, ErrorConsumers.onError)
        AsyncValue.just(request.item).observeOn(AndroidSchedulers.mainThread()).subscribe(titleObserver)
        disposables.add(titleObserver)
    }

    public override fun dismiss() {
        super.dismiss()
        // clear disposes every held subscription but leaves the composite usable, so a later
        // loadToc can add new ones.
        disposables.clear()
    }

    public override fun showAsDropDown(anchor: View) {
        // The anchor only supplies the window. The popup is pinned to the top end corner, 8 dp in
        // from the edge, and 96 dp down on tablets or at the very top otherwise.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, DensityUtils.dpToPx(8), if (DensityUtils.isTablet()) DensityUtils.dpToPx(96) else 0)
    }

    private class MastHeadScrollListener(val mastHeadView: View) : RecyclerView.OnScrollListener() {
        private val maxOffset: Int
        private var scrolledDistance = 0;

        init {
            // The masthead can move up by its top margin less 8 dp. For example, a 120 px margin
            // with 8 dp equal to 24 px gives 96 px.
            maxOffset = (mastHeadView.getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin - DensityUtils.dpToPx(8)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy

            // Scrolling adds up dy, and the total is capped at maxOffset. With maxOffset at 96 px
            // and 48 px scrolled, the factor is 0.5, so the masthead moves up 48 px and scales to
            // 0.9. From 96 px onward it stays 96 px up at a scale of 0.8.
            val offset = min(scrolledDistance, maxOffset)
            val parallaxFactor = offset.toFloat() / maxOffset
            mastHeadView.setTranslationY(-(parallaxFactor * maxOffset))

            val scale = 1 - parallaxFactor / 5
            mastHeadView.scaleX = scale
            mastHeadView.scaleY = scale
        }
    }
}
