package lormerex

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.article.Article
import tracking.PageTracking.PageSource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode

/**
 * Pages of the article reader: one full-size details view per article, built by the host and
 * bound to its article with the current service and mode. A tap on a page goes to the host.
 */
class ArticlesAdapter(
    var hasChanges: Boolean,
    var service: Service?,
    val article: Article?,
    val mode: SmartFlowMode,
    val builder: ArticleViewHost,
    val postTranslation: PageSource?
) : RecyclerView.Adapter<ArticlesAdapter.ArticleHolder>() {

    val items: MutableList<Article> = ArrayList()

    /** A page: the details view in a frame, the parent whose size the view sets as it binds (bindHashtag). */
    class ArticleHolder(val articleDetails: ArticleDetailsView) :
        RecyclerView.ViewHolder(FrameLayout(articleDetails.context).apply { addView(articleDetails) })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
        val holder = ArticleHolder(builder.getArticleDetails())
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return holder
    }

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        holder.articleDetails.bind(items[position], service, null, null, mode, null)
        holder.itemView.setOnClickListener { view -> builder.onItemClick(view, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
