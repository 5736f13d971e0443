/*
 * A hub view holder that, when it is created, builds a fixed list of three sort options:
 * relevance, alphabetical and publishing date, in that order. Each option is paired with a
 * localized label read from the view's context. Positions 0 to 2 in any adapter built from this
 * list therefore map to those three sorts.
 */
package app.publications2;

import android.view.View;

import app.catalog5.PublicationRepository;
import com.holamx.ipad.stdviewer.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class SortOptionsHolder extends HubItemAdapter.HubItemViewHolder {
   public final List<SortOption> sortOptions;

   public SortOptionsHolder(View view) {
      super(view);
      // The order of this array sets the option positions that the spinner and the selection state
      // refer to.
      SortOption[] options = new SortOptionsHolder.SortOption[3];
      PublicationRepository.PublicationSort sorting = PublicationRepository.PublicationSort.Relevance;
      String label = view.getContext().getString(R.string.most_relevant);
      Intrinsics.checkNotNullExpressionValue(label, "view.context.getString(R.string.most_relevant)");
      options[0] = new SortOptionsHolder.SortOption(sorting, label);
      sorting = PublicationRepository.PublicationSort.Alphabet;
      label = view.getContext().getString(R.string.sort_alphabet);
      Intrinsics.checkNotNullExpressionValue(label, "view.context.getString(R.string.sort_alphabet)");
      options[1] = new SortOptionsHolder.SortOption(sorting, label);
      sorting = PublicationRepository.PublicationSort.PublishingDate;
      label = view.getContext().getString(R.string.most_recently_published);
      Intrinsics.checkNotNullExpressionValue(label, "view.context.getString(R.….most_recently_published)");
      options[2] = new SortOptionsHolder.SortOption(sorting, label);
      // The three options are wrapped in a list, so position 1, for example, is always the
      // Alphabet sort.
      this.sortOptions = CollectionsKt.listOf(options);
   }

   /**
    * Pairs a repository sort with its display label; the sort must not be null, and the
    * constructor checks it.
    */
   public static final class SortOption {
      public final PublicationRepository.PublicationSort sorting;
      public final String label;

      public SortOption(PublicationRepository.PublicationSort sorting, String label) {
         Intrinsics.checkNotNullParameter(sorting, "sorting");
         this.sorting = sorting;
         this.label = label;
      }

      /**
       * ArrayAdapter shows an item's toString, so the label is the text the spinner displays.
       */
      @Override
      public String toString() {
         return this.label;
      }
   }
}
