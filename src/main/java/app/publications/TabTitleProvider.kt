/*
 * Labels each tab with the title of the search category at the same position in the adapter's
 * categories, reading the strings through the adapter's activity.
 */
package app.publications

import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter

class TabTitleProvider(
    val adapter: SearchPagerAdapter
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            (adapter.activity as Context).resources.getString(
                when (adapter.categories.toList()[position]) {
                    SearchPagerAdapter.SearchCategory.All -> R.string.all
                    SearchPagerAdapter.SearchCategory.Publications -> R.string.local_store_title
                    SearchPagerAdapter.SearchCategory.Articles -> R.string.stories
                    SearchPagerAdapter.SearchCategory.Interests -> R.string.userinterests_title
                }
            )
        )
    }

}
