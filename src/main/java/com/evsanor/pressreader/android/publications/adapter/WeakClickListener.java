/*
 * Dismisses the home view model's dialog on click. The owner's view-model reference is read each
 * time, and nothing happens when it yields null.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import app.search.HomeViewModel;

public final class WeakClickListener implements android.view.View.OnClickListener {
    public final SearchResultsArticlesAdapter owner;

    @Override
    public final void onClick(View view) {
        HomeViewModel viewModel = owner.getViewModelRef().get();
        if (viewModel != null) {
            viewModel.dismissDialog();
        }
    }

    public WeakClickListener(SearchResultsArticlesAdapter owner) {
        this.owner = owner;
    }
}
