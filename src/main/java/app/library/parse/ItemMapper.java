/*
 * A single RxJava Function whose behaviour is chosen by the constructor used: each constructor
 * stores a type code, an owner object and a boolean, and apply switches on the code. Type 0 turns
 * a Service into a catalog sync, type 1 copies the articles of a feed page into the feed's saved
 * list, type 2 builds a new Collection from a local id, and any other code parses a JSON array
 * into filtered, sorted collections. Owner and value are cast on each call, so the input passed to
 * apply must match the constructor that built the mapper.
 */
package app.library.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.articles.BaseFeed;
import providers.CollectionProvider;
import app.worker.ComparatorHolder;
import feed.items.ArticleItem;
import feed.items.FeedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import io.reactivex.schedulers.Schedulers;

public final class ItemMapper implements io.reactivex.functions.Function {
   /**
    * Set only by the constructors: 0 catalog sync, 1 feed articles, 2 new collection, 3 collection
    * list.
    */
   public final int type;
   public final Object owner;
   public final boolean flag;

   public ItemMapper(MyLibraryCatalog m, boolean fetchTocFromUrl) {
      this.type = 0;
      this.owner = m;
      this.flag = fetchTocFromUrl;
   }

   public ItemMapper(String name, boolean isPublic) {
      this.type = 2;
      this.owner = name;
      this.flag = isPublic;
   }

   public ItemMapper(BaseFeed baseFeed, boolean append) {
      this.type = 1;
      this.owner = baseFeed;
      this.flag = append;
   }

   public ItemMapper(CollectionProvider collectionProvider, boolean includeAll) {
      this.type = 3;
      this.owner = collectionProvider;
      this.flag = includeAll;
   }

   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         MyLibraryCatalog catalog = (MyLibraryCatalog)this.owner;
         boolean fetchToc = this.flag;
         Service service = (Service)value;
         // Fails fast with a NullPointerException before a task is built around a missing catalog.
         Objects.requireNonNull(catalog);
         LibraryTask task = new LibraryTask(catalog, service, fetchToc);
         // The sync itself happens when LibraryTask.run executes, which calls catalog.sync with
         // this service and fetchToc.
         return (new rk.f_2(task)).t(Schedulers.io()).n();
      case 1:
         BaseFeed feed = (BaseFeed)this.owner;
         boolean append = this.flag;
         List feedItems = (List)value;
         Objects.requireNonNull(feed);
         ArrayList articles = new ArrayList();
         Iterator feedIterator = feedItems.iterator();

         while(feedIterator.hasNext()) {
            FeedItem feedItem = (FeedItem)feedIterator.next();
            // Only ArticleItem entries contribute articles; other FeedItem kinds are skipped here
            // but still returned.
            if(feedItem instanceof ArticleItem) {
               articles.add(((ArticleItem)feedItem).article);
            }
         }

         // Example: saved [A] and new [B, C] give [A, B, C] when appending, [B, C, A] otherwise,
         // keeping the batch's order in both cases.
         if(append) {
            feed.savedArticles.addAll(articles);
         } else {
            feed.savedArticles.addAll(0, articles);
         }

         // Returns the input list itself, so later steps in the stream still receive every feed
         // item.
         return feedItems;
      case 2:
         String name = (String)this.owner;
         boolean isPublic = this.flag;
         Long localId = (Long)value;
         Collection created = new Collection();
         created.offlineId = localId;
         created.name = name;
         created.isPublic = isPublic;
         // Type 2 is also a type that the list filter in the default branch always keeps.
         created.type = 2;
         return created;
      default:
         CollectionProvider provider = (CollectionProvider)this.owner;
         boolean includeAll = this.flag;
         JsonElement element = (JsonElement)value;
         Objects.requireNonNull(provider);
         // getAsJsonArray throws IllegalStateException when the element is not a JSON array.
         JsonArray array = element.getAsJsonArray();
         LinkedList result = new LinkedList();

         Collection collection;
         boolean followed;
         for(int index = 0; index < array.size(); ++index) {
            collection = new Collection(array.get(index).getAsJsonObject());
            // followedIds may be null; then no collection counts as followed.
            Set followedIds = provider.followedIds;
            if(followedIds != null && followedIds.contains(collection.id)) {
               followed = true;
            } else {
               followed = false;
            }

            // Kept when includeAll is set, the collection has type 2, its id is followed, or
            // isVisible returns true; isFollowed is set only on kept collections.
            if(includeAll || collection.type == 2 || followed || collection.isVisible()) {
               result.add(collection);
               collection.isFollowed = followed;
            }
         }

         // Collections.sort is stable, so after the second sort COLLECTION_ORDER still decides the
         // order among collections that CollectionComparator ranks equal.
         Collections.sort(result, ComparatorHolder.COLLECTION_ORDER);
         Collections.sort(result, new CollectionProvider.CollectionComparator());
         return result;
      }
   }
}
