/*
 * List cell for a publication found by search. It builds itself from the publication metadata and,
 * when opened, reports a search click after the normal open.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.access.PublicationMetadata;

import publications.cells.CoverCell;

import io.reactivex.disposables.CompositeDisposable;

import app.task.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class NewspaperSearchItem extends CoverCell {
    public NewspaperSearchItem(NewspaperSearchItemFactory outer, Newspaper newspaper, PublicationMetadata metadata, CompositeDisposable disposables, String initialQuery, int coverWidth, int coverHeight, boolean adjustSize, boolean openIndef, boolean saveOnComplete, NewspaperFilter.FilterMode sourceFilter) {
        // The outer factory and newspaper arguments are accepted but not passed to CoverCell,
        // which works from metadata alone.
        super(metadata, disposables, initialQuery, coverWidth, coverHeight, adjustSize, openIndef, saveOnComplete, sourceFilter);
    }

    @Override
    public void open(Context context, boolean b) {
        super.open(context, b);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        // Fails with an exception if no ServiceLocator instance exists, before the tracking call.
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.networkHolder.trackSearchPublicationClick(true);
    }
}
