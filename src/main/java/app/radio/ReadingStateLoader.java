/*
 * Restores saved reading state into an IssueCatalog. It queries RadioTable rows for the catalog's
 * service and issue, then copies the current article index, the current section index and the
 * opened article ids onto the catalog in place. ReadingStateTransformer runs it as the success
 * action of a Single, so catalog.service must already be set by then.
 */
package app.radio;

import android.database.Cursor;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.issues2.IssueCatalog;
import app.radio3.RadioTable;

import java.io.IOException;

import text.StringExtensions;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingStateLoader<T> implements Consumer {
   public static final ReadingStateLoader INSTANCE = new ReadingStateLoader<>();

   @Override
   public void accept(Object value) throws IOException {
      IssueCatalog catalog = (IssueCatalog) value;
      Service service = catalog.service;
      // With no service nothing is queried, and the catalog keeps whatever state it already had.
      if (service != null) {
         Cursor cursor = RadioTable.queryByIssue(service.serviceId, catalog);
         if (cursor != null) {
            try {
               int currentArticleColumn = cursor.getColumnIndex("current_article");
               int currentSectionColumn = cursor.getColumnIndex("current_section");
               int openedArticlesColumn = cursor.getColumnIndex("opened_articles");

               // Each row overwrites both indices, so with several rows the last one wins, while
               // opened ids accumulate across all rows.
               while (cursor.moveToNext()) {
                  catalog.currentArticleIndex = cursor.getInt(currentArticleColumn);
                  catalog.currentSectionIndex = cursor.getInt(currentSectionColumn);
                  String openedArticles = cursor.getString(openedArticlesColumn);
                  // stored as a bracketed, comma-separated list
                  if (!TextUtils.isEmpty(openedArticles) && openedArticles.length() > 2) {
                     // Example: "[12,34]" becomes "12,34" and then the ids "12" and "34". A value
                     // of "[]" or anything shorter fails the length check and adds nothing.
                     String inner = openedArticles.substring(1, openedArticles.length() - 1);
                     Intrinsics.checkNotNullExpressionValue(inner, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                     catalog.openedArticles.addAll(CollectionsKt.toList(StringExtensions.split(inner, new String[]{","}, false, 0, 6)));
                  }
               }
            } catch (Throwable e) {
               // The cursor is closed whether reading succeeds or throws, and the error still
               // reaches the caller.
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(cursor, e);
               }
            }

            CloseableKt.closeFinally(cursor, null);
         }
      }
   }
}
