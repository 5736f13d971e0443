/*
 * Shows languages as RecyclerView rows with a name and a number, and reports a tapped language
 * with the filter the adapter was built with. onCreateViewHolder inflates the language row layout,
 * onBindViewHolder fills the row from the language at its position, and LanguageClickListener
 * reaches listener through the holder's adapter field. getItemCount follows the list's size.
 */
package app.publications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog.filters.Language;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageListAdapter extends RecyclerView.Adapter {

    public final List<Language> languages;
    public final NewspaperFilter filter;
    /**
     * Set after construction; while it is null, row clicks do nothing.
     */
    public LanguageListAdapter.LanguageListener listener;

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the row's click listener.
        public final LanguageListAdapter adapter = LanguageListAdapter.this;
        public final TextView titleView;
        public final TextView countView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(com.facebook.core.R.id.title);
            this.countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public interface LanguageListener {
        void onLanguageSelected(Language language, NewspaperFilter filter);
    }

    public LanguageListAdapter(List<? extends Language> languages, NewspaperFilter filter) {
        // The cast keeps the same list object rather than copying it, so caller changes appear
        // once this adapter is notified.
        this.languages = (List<Language>) languages;
        this.filter = filter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_language_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026uage_item, parent, false)");
        return new LanguageListAdapter.LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageListAdapter.LanguageViewHolder viewHolder = (LanguageListAdapter.LanguageViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // position indexes the list directly, so it must stay below getItemCount.
        Language language = this.languages.get(position);
        Intrinsics.checkNotNullParameter(language, "theLanguage");
        TextView title = viewHolder.titleView;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(language.name);
        TextView count = viewHolder.countView;
        Intrinsics.checkNotNullExpressionValue(count, "count");
        // The second column shows the language's sortOrder as text, e.g. 3 becomes "3".
        count.setText((CharSequence) String.valueOf(language.sortOrder));
        // The click listener is replaced on every bind so a recycled row reports its current
        // language.
        viewHolder.itemView.setOnClickListener(new LanguageClickListener(viewHolder, language));
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }
}
