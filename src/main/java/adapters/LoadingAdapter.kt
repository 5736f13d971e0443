package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that loads its rows page by page; [isLoading] is true while a page is on its way.
 */
abstract class LoadingAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var isLoading = false
}
