/*
 * Forwards a tap on a language row to the LanguageListAdapter's listener, with that Language and
 * the adapter's filter. While the listener is null, taps are dropped.
 */
package app.publications2;

import android.view.View;

import app.catalog.filters.Language;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageListAdapter.LanguageViewHolder holder;
    public final Language language;

    public LanguageClickListener(LanguageListAdapter.LanguageViewHolder languageViewHolder, Language language) {
        this.holder = languageViewHolder;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        LanguageListAdapter.LanguageListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onLanguageSelected(this.language, this.holder.adapter.filter);
        }
    }
}
