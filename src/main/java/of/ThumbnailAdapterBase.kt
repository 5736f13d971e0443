package of

import androidx.recyclerview.widget.RecyclerView
import app.publications2.ItemDetailsPresenter
import books.Book
import h1.t_2
import io.reactivex.disposables.CompositeDisposable

/**
 * Adapter over a paged list of books: reading an item near the end of what is loaded asks the
 * list for its next page.
 */
abstract class ThumbnailAdapterBase(subscription: CompositeDisposable) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemDetailsPresenter {

    private var pagedList: t_2<Book>? = null

    fun update(list: t_2<Book>?) {
        pagedList = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Book? {
        val list = pagedList ?: return null
        list.loadAround(position)
        return if (position < list.size) list[position] else null
    }

    override fun getItemCount(): Int = pagedList?.size ?: 0
}
