/*
 * Static helpers with no shared state. They bind a newspaper's display flags to a thumbnail, turn
 * a Resource's state into a LoadingStatusView display, and build a JSON path string. Others choose
 * a grid span lookup, compute local midnight, parse ISO dates, make a dialog wrapper measure
 * again, start an activity only when one resolves, and estimate title space. The message-default
 * variants and the empty-text variant all end in bindLoadingStatus.
 */
package bindings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.article.RichText;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.content.AppUtilsKt;

import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;

import app.access.Resource;

import feed.items.ArticleItem;


import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import layout.ColumnSpanSizeLookup;
import app.publications.ui.SingleSpanSizeLookup;

import app.feed3.BaseListAdapter;


import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import app.layout.StringBuilderHelper;

import kotlin.jvm.internal.Intrinsics;

public class ViewBindingsKt {
   /**
    * Copies the item's title, date, download and month-year format settings onto the view, so a
    * reused thumbnail shows the new item's settings.
    */
   public static final void bindNewspaperThumbnail(ThumbnailView view, HubItem.Newspaper item) {
      Intrinsics.checkNotNullParameter(item, "item");
      view.setShowTitle(item.getShowTitle());
      view.setShowDate(item.getShowDate());
      view.setShowDownload(item.getShowDownload());
      view.setMonthYearDateFormat(item.getMonthYearDateFormat());
   }

   /**
    * Chooses one state, checking data first. Any non-null data hides the view even while loading
    * or after a failure. Otherwise loading shows progress with message, a Failure shows its
    * message and fatal flag, and anything else hides. A null view makes the call do nothing.
    */
   public static final <T> void bindLoadingStatus(Resource<T> resource, LoadingStatusView view, String message) {
      Intrinsics.checkNotNullParameter(resource, "$this$bind");
      if (view != null) {
         if (resource.getData() != null) {
            view.hide();
         } else if (AppUtilsKt.isLoading(resource)) {
            view.showProgress(message);
         } else if (resource instanceof Resource.Failure) {
            Resource.Failure failure = (Resource.Failure)resource;
            view.showStatus(failure.message, failure.isFatal);
         } else {
            view.hide();
         }
      }

   }

   /**
    * Shows emptyMessage only for a Success whose data is non-null and empty, and only when
    * emptyMessage itself is non-null. Every other case goes to bindLoadingStatus, where a Success
    * with empty but non-null data and no emptyMessage hides the view.
    */
   public static final <T extends Collection<?>> void bindLoadingStatusWithEmptyText(Resource<T> resource, LoadingStatusView view, String message, String emptyMessage) {
      Intrinsics.checkNotNullParameter(resource, "$this$bind");
      if (view != null) {
         boolean isSuccess = resource instanceof Resource.Success;
         boolean isEmpty = false;
         if (isSuccess) {
            Collection data = resource.getData();
            if (data != null && data.isEmpty()) {
               isEmpty = true;
            }
         }

         if (isEmpty && emptyMessage != null) {
            view.showStatus(emptyMessage, false);
         } else {
            bindLoadingStatus(resource, view, message);
         }
      }

   }

   /**
    * Always passes a null message, whatever message and mask hold.
    */
   public static void bindLoadingStatusNoMessage$default(Resource resource, LoadingStatusView view, String message, int mask) {
      bindLoadingStatus(resource, view, null);
   }

   /** The call with default arguments: bit 1 of the mask leaves the message out (null). */
   public static void bindLoadingStatus$default(Resource resource, LoadingStatusView view, String message, int mask) {
      // Example: mask 3 contains 2 and drops the message, while mask 1 does not and keeps it.
      bindLoadingStatus(resource, view, (mask & 2) != 0 ? null : message);
   }

   public static void bindLoadingStatusNoMessage(Resource resource, LoadingStatusView view, String message, int mask) {
      bindLoadingStatusNoMessage$default(resource, view, message, mask);
   }

   /**
    * Builds a path of $this$toJsonPath levels from parallel arrays, each of which must hold at
    * least that many entries, onto the builder StringBuilderHelper.startWith('$') returns. A
    * member type with a null name appends only the dot, and a type outside 1 to 5 appends nothing.
    * Example: with 2 levels, types {1, 3}, indexes {4, 0} and names {null, "title"}, it appends
    * "[4].title".
    */
   public static String toJsonPath(int $this$toJsonPath, int[] types, String[] names, int[] indexes) {
      StringBuilder sb = StringBuilderHelper.startWith('$');

      for(int i = 0; i < $this$toJsonPath; ++i) {
         int type = types[i];
         boolean known = true;
         if (type != 1 && type != 2 && type != 3 && type != 4 && type != 5) {
            known = false;
         }

         // Types 1 and 2 add an index, types 3 to 5 add a member name
         if (known) {
            if (type == 1 || type == 2) {
               sb.append('[');
               sb.append(indexes[i]);
               sb.append(']');
            } else {
               sb.append('.');
               if (names[i] != null) {
                  sb.append(names[i]);
               }
            }
         }
      }

      return sb.toString();
   }

   public static final GridLayoutManager.SpanSizeLookup createSpanSizeLookup(boolean $this$ifElse, BaseListAdapter dataset, int spanCount) {
      Intrinsics.checkNotNullParameter(dataset, "dataset");
      GridLayoutManager.SpanSizeLookup lookup;
      // true gives a ColumnSpanSizeLookup built with spanCount, and false gives a
      // SingleSpanSizeLookup, which never receives spanCount.
      if ($this$ifElse) {
         lookup = new ColumnSpanSizeLookup(dataset, spanCount);
      } else {
         lookup = new SingleSpanSizeLookup(dataset);
      }

      return lookup;
   }

   /**
    * Calendar fields 5 and 11 to 14 are day of month, hour of day, minute, second and millisecond.
    * Adding to the day rolls over months, so offset 1 on a month's last day gives midnight on the
    * next month's first, in the default time zone.
    */
   public static long getStartOfDayMillis(int dayOffset) {
      Calendar calendar = Calendar.getInstance();
      calendar.add(5, dayOffset);
      calendar.set(11, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      return calendar.getTimeInMillis();
   }

   // Parses the whole value with offset parsing enabled, then moves it to the formatter's zone if one is set
   public static final Date parseDate(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
      // A value the ISO parser does not accept throws from parseDateTime, and the returned Date
      // keeps only the instant.
      return formatter.withOffsetParsed().parseDateTime(value).toDate();
   }

   public static final void resetDialogContentLayout(BaseController baseController) {
      Intrinsics.checkNotNullParameter(baseController, "$this$requestDialogLayout");
      // Only a DialogWrapperController parent is reset, and any other parent makes the call do
      // nothing.
      Controller parentController = baseController.getParentController();
      if (parentController instanceof DialogWrapperController) {
         DialogWrapperController wrapper = (DialogWrapperController)parentController;
         Point contentSize = wrapper.contentSize;
         // The wrapper's stored size and last height are zeroed before requestLayout, so they
         // already read zero when the layout is requested.
         contentSize.x = 0;
         contentSize.y = 0;
         wrapper.lastHeight = 0;
         View dialogContent = wrapper.dialogContent;
         if (dialogContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogContent");
            throw null;
         }

         dialogContent.requestLayout();
      }

   }

   public static boolean startActivityIfResolvable(Context $this$startActivityIfResolvable, Intent intent) {
      boolean started;
      // Checking for a matching activity first means an unresolvable intent returns false instead
      // of reaching startActivity.
      if (!$this$startActivityIfResolvable.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
         $this$startActivityIfResolvable.startActivity(intent);
         started = true;
      } else {
         started = false;
      }

      return started;
   }

   public static final double measureTitleSpace(ArticleItem item) {
      Intrinsics.checkNotNullParameter(item, "$this$titleSpace");
      RichText title = item.article.getTitle();
      String text;
      if (title != null) {
         text = title.text;
         if (text != null) {
            int length = text.length();
            // Example: a 6-character title gives 9.0, and a missing title or text counts as length
            // 0 and gives 0.0.
            return (double)length * 1.5D;
         }
      }

      text = "";
      int length = text.length();
      return (double)length * 1.5D;
   }
}
