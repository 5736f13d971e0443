/*
 * Shows search suggestions in a RecyclerView: query rows and section headers for history, trending
 * and suggestions. DIFF_CALLBACK decides how list updates are diffed. getItemViewType picks
 * between a header layout and an item layout, and onBindViewHolder fills the row by the item's
 * concrete type and wires click listeners. The listeners read the adapter's listener field through
 * the holder when clicked.
 */
package com.evsanor.pressreader.android.publications.adapter;

import app.reader.ui.DiffListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import java.util.List;

import app.logging.AppLog;

import app.catalog.filters.SearchItem;

import kotlin.jvm.internal.Intrinsics;

import views.ToolbarUtils;

import kotlin.jvm.internal.Reflection;

public final class SearchSuggestionsAdapter extends DiffListAdapter {
    public static final DiffUtil.ItemCallback<SearchItem> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            SearchItem searchItem = (SearchItem) oldItem;
            SearchItem searchItem2 = (SearchItem) newItem;
            Intrinsics.checkNotNullParameter(searchItem, "old");
            Intrinsics.checkNotNullParameter(searchItem2, "new");
            // Items can match only when both have the same concrete class. Two Title headers of
            // that class always match, Query items match when their texts are equal, and
            // everything else is treated as different.
            if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(searchItem.getClass()), Reflection.getOrCreateKotlinClass(searchItem2.getClass()))) {
                if (searchItem2 instanceof SearchItem.Title) {
                    return true;
                }
                if ((searchItem2 instanceof SearchItem.Query) && (searchItem instanceof SearchItem.Query)) {
                    return Intrinsics.areEqual(((SearchItem.Query) searchItem2).getText(), ((SearchItem.Query) searchItem).getText());
                }
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            SearchItem searchItem = (SearchItem) oldItem;
            SearchItem searchItem2 = (SearchItem) newItem;
            Intrinsics.checkNotNullParameter(searchItem, "old");
            Intrinsics.checkNotNullParameter(searchItem2, "new");
            // Called only for items judged the same, so it decides whether a matched row must be
            // rebound; it falls back to equals.
            return Intrinsics.areEqual(searchItem, searchItem2);
        }
    };
    /**
     * Receives row clicks. It may be null, and the click listeners then do nothing.
     */
    public SuggestionListener listener;
    public final List<SearchItem> items;

    /**
     * Inner class so each holder can reach its adapter and, through it, the current listener.
     */
    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final View clearButton;
        public final TextView titleView;
        // Owning adapter, reached by the click listeners
        final SearchSuggestionsAdapter adapter = SearchSuggestionsAdapter.this;

        public SuggestionViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(com.facebook.core.R.id.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.title)");
            this.titleView = (TextView) findViewById;
            // findViewById returns null when the inflated layout has no clear_button, so every use
            // of clearButton is null-checked.
            this.clearButton = view.findViewById(R.id.clear_button);
        }
    }

    public interface SuggestionListener {
        void onClearHistory();

        /**
         * The boolean is true when the clicked suggestion is a SearchItem.Recent.
         */
        void onSuggestionSelected(String str, boolean z);
    }

    /**
     * Ordinals serve as the view-type ints: Item is 0 and Title is 1.
     */
    public enum SuggestionViewType {
        Item,
        Title
    }

    public SearchSuggestionsAdapter(List<? extends SearchItem> list) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(list, "data");
        // Keeps the given list as items and also submits it, so the first display shows it without
        // a diff against an earlier list.
        this.items = (List<SearchItem>) list;
        submitList((List) list);
    }

    @Override
    public int getItemViewType(int position) {
        // Any Title subtype gets the header layout; everything else uses the item layout.
        return getCurrentList().get(position) instanceof SearchItem.Title ? SuggestionViewType.Title.ordinal() : SuggestionViewType.Item.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == SuggestionViewType.Title.ordinal() ? R.layout.search_suggestion_title : R.layout.search_suggestion_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…          false\n        )");
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        SearchItem suggestion = (SearchItem) item;
        Intrinsics.checkNotNullParameter(suggestion, "suggestion");
        TextView titleText;
        View itemView;
        Context context;
        // The instanceof chain is checked in order, so a suggestion takes the first branch whose
        // type matches.
        if (suggestion instanceof SearchItem.Query) {
            holder.titleView.setText(((SearchItem.Query) suggestion).getText());
            holder.itemView.setOnClickListener(new SuggestionClickListener(holder, suggestion));
        } else if (suggestion instanceof SearchItem.History) {
            titleText = holder.titleView;
            itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            titleText.setText(context.getResources().getString(R.string.history));
            // Only the History header shows and wires the clear button.
            View clearButton = holder.clearButton;
            if (clearButton != null) {
                ToolbarUtils.setVisible(clearButton, true);
            }
            View clearButton2 = holder.clearButton;
            if (clearButton2 != null) {
                clearButton2.setOnClickListener(new ClearHistoryClickListener(holder));
            }
        } else if (suggestion instanceof SearchItem.Trending) {
            titleText = holder.titleView;
            itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            titleText.setText(context.getResources().getString(R.string.search_trending_title));
            // Holders are recycled, so a row that last showed History must hide its clear button
            // again here.
            View clearButton3 = holder.clearButton;
            if (clearButton3 != null) {
                ToolbarUtils.setVisible(clearButton3, false);
            }
        } else if (suggestion instanceof SearchItem.Suggestions) {
            titleText = holder.titleView;
            itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            titleText.setText(context.getResources().getString(R.string.suggestions));
            View clearButton4 = holder.clearButton;
            if (clearButton4 != null) {
                ToolbarUtils.setVisible(clearButton4, false);
            }
        } else {
            // Unmatched types are logged and leave the row with whatever it last showed.
            AppLog.warn("SearchSuggestionsAdapter", "Unknown item " + Reflection.getOrCreateKotlinClass(suggestion.getClass()));
        }
    }
}
