package items

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.articledetail.BaseController
import app.articledetail.NewsFeedController
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow

/**
 * Shows one campaign item, opened by its "id" argument: the item's feed is the smart flow in
 * profile mode for that campaign, hosted in this controller's child router.
 */
class ItemController(args: Bundle?) : BaseController(args) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val content = FrameLayout(container.context)
        content.id = View.generateViewId()
        content.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val childRouter = getChildRouter(content)
        if (!childRouter.hasRootController()) {
            val intent = Intent()
                .putExtra("mode", SmartFlow.SmartFlowMode.Profile.name)
                .putExtra("campaignId", args.getString("id"))
            childRouter.setRoot(RouterTransaction.with(NewsFeedController(intent)))
        }
        return content
    }
}
