/*
 * Callback that receives a SearchPagerAdapter.SearchCategory when the section changes.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

public interface SectionChangeListener {
    void onSectionChanged(SearchPagerAdapter.SearchCategory section);
}
