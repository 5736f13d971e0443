/*
 * Holds the header view and the section view of a publications hub row. Both are looked up by id
 * once, when the holder is created, so binding can reach them directly; either one is null if the
 * layout lacks that id.
 */
package app.publications2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

public final class HubHeaderViewHolder extends RecyclerView.ViewHolder {

    public final PublicationsHeaderView headerView;
    public final PublicationsSectionView sectionView;

    public HubHeaderViewHolder(View view) {
        super(view);
        headerView = (PublicationsHeaderView) view.findViewById(R.id.publications_issues_item_header);
        sectionView = (PublicationsSectionView) view.findViewById(R.id.publications_issues_item_section);
    }
}
