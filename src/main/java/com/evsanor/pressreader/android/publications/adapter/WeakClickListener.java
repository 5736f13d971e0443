package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import app.search.HomeViewModel;

/**
 * Dismisses the home view model's dialog on click; does nothing once the view model behind the
 * reference is gone.
 */
public final class WeakClickListener implements android.view.View.OnClickListener {
    public final SearchResultsArticlesAdapter.ResultsViewHolder owner;

    @Override
    public final void onClick(View view) {
        HomeViewModel viewModel = owner.adapter.viewModelRef.get();
        if (viewModel != null) {
            viewModel.dismissDialog();
        }
    }

    public WeakClickListener(SearchResultsArticlesAdapter.ResultsViewHolder owner) {
        this.owner = owner;
    }
}
