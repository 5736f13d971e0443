/*
 * RxJava Action whose work is chosen by the constructor, in the same pattern as ItemMapper: type 0
 * syncs a catalog with a Service, and type 1 works on a single library item. For an item, the flag
 * picks one of two jobs: count queued offline comment actions per article and store each count in
 * the matching article of the item's index, or load article stats for the indexes of the given
 * ItemRefs. Owner and argument are cast inside run, so they must match the constructor used.
 */
package app.library.parse;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.article.Article;
import app.article.ItemRef;
import app.di.AppContainer;
import app.offline.OfflineActionStore;
import offline.actions.PostCommentAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Objects;

public final class LibraryTask implements io.reactivex.functions.Action {
   public final int type;
   public final Object owner;
   public final Object argument;
   public final boolean flag;

   public LibraryTask(MyLibraryCatalog m, Service service, boolean fetchTocFromUrl) {
      this.type = 0;
      this.owner = m;
      this.argument = service;
      this.flag = fetchTocFromUrl;
   }

   /**
    * The list is only iterated when fetchTocFromUrl is false.
    */
   public LibraryTask(MyLibraryItem m, boolean fetchTocFromUrl, List list) {
      this.type = 1;
      this.owner = m;
      this.flag = fetchTocFromUrl;
      this.argument = list;
   }

   public final void run() {
      switch(this.type) {
      case 0:
         ((MyLibraryCatalog)this.owner).sync((Service)this.argument, this.flag);
         break;
      default:
         MyLibraryItem item = (MyLibraryItem)this.owner;
         boolean flag = this.flag;
         List refs = (List)this.argument;
         Objects.requireNonNull(item);
         if(flag) {
            // The service is looked up by the item's serviceName; a missing or offline service
            // skips the counting and leaves every layoutOffset as it was.
            Service service = AppContainer.getInstance().getSessionStore().getService(item.serviceName);
            if(service != null && !service.offline) {
               // Each result is cast to PostCommentAction below, so every action returned for this
               // query must be of that class.
               List actions = OfflineActionStore.queryActions(service, 4);
               // number of queued actions per article
               HashMap counts = new HashMap();
               Iterator actionIterator = actions.iterator();

               while(actionIterator.hasNext()) {
                  PostCommentAction action = (PostCommentAction)actionIterator.next();
                  // Example: actions for articles a, b, a give the counts a=2 and b=1.
                  if(counts.containsKey(action.readArticleId())) {
                     counts.put(action.readArticleId(), Integer.valueOf(((Integer)counts.get(action.readArticleId())).intValue() + 1));
                  } else {
                     counts.put(action.readArticleId(), Integer.valueOf(1));
                  }
               }

               Iterator entryIterator = counts.entrySet().iterator();

               while(entryIterator.hasNext()) {
                  Entry entry = (Entry)entryIterator.next();
                  // Counts for ids that the item's article index does not contain are dropped.
                  Article article = item.articleIndex.findById((String)entry.getKey());
                  if(article != null) {
                     article.layoutOffset = (Integer)entry.getValue();
                  }
               }
            }
         } else {
            // Collects ref.index values in list order and copies them into a primitive int array;
            // refs with indexes 3 and 7 give [3, 7], and an empty list gives an empty array that
            // is still passed on.
            ArrayList indexes = new ArrayList();
            Iterator refIterator = refs.iterator();

            while(refIterator.hasNext()) {
               ItemRef ref = (ItemRef)refIterator.next();
               indexes.add(Integer.valueOf(ref.index));
            }

            int[] indexArray = new int[indexes.size()];

            for(int i = 0; i < indexes.size(); ++i) {
               indexArray[i] = ((Integer)indexes.get(i)).intValue();
            }

            item.loadArticleStats(indexArray);
         }
      }

   }
}
