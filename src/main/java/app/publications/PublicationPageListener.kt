/*
 * Sends one analytics screen event each time the host's pager selects a page. The event is chosen
 * by that page's section in the adapter's pages list. Scroll callbacks are ignored. Sections
 * without a case send nothing, and nothing is sent while the host has no activity.
 */
package app.publications

import androidx.viewpager.widget.ViewPager
import app.di.AppContainer
import app.publications.PublicationDetailsController as ChildController
import com.evsanor.pressreader.android.publications.adapter.PublicationPagerAdapter as PublicationDetailsPagerAdapter

class PublicationPageListener(
        val host: ChildController
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The pager and its adapter must be set and of this adapter type, and the position indexes
        // the adapter's pages list directly.
        val page = (host.viewPager!!.adapter as PublicationDetailsPagerAdapter).pages[position]
        when (page) {
            PublicationDetailsPagerAdapter.PagerSection.SupplementsView -> {
                host.activity?.let {
                    AppContainer.getInstance().networkHolder.trackSupplementScreen(it)
                }
            }
            PublicationDetailsPagerAdapter.PagerSection.EditionsView -> {
                host.activity?.let {
                    AppContainer.getInstance().networkHolder.trackSupplementScreen(it)
                }
            }
            PublicationDetailsPagerAdapter.PagerSection.IssueDate -> {
                host.activity?.let {
                    AppContainer.getInstance().networkHolder.trackLatestIssuesScreen(it)
                }
            }
            PublicationDetailsPagerAdapter.PagerSection.OnlineStories -> {
                host.activity?.let {
                    AppContainer.getInstance().networkHolder.trackOnlineStoriesScreen(it)
                }
            }
            else -> Unit
        }
    }
}
