/*
 * Builds an IssueCatalog for one library item by grouping its articles into sections. It loads the
 * item's article index if absent and records every page's size in pagesByIndex. It then walks the
 * pages that carry articles, in order, and appends ArticleInfo entries to a section keyed by the
 * page's section name. Sections keep the order in which their name first appears, and an item with
 * no article-bearing pages makes call() throw.
 */
package app.radio;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.article.Article;
import app.article.Bounds;
import app.article.Issue2;
import app.article.ItemRef;

import app.issues2.ArticleInfo;
import app.issues2.IssueCatalog;
import app.issues2.IssueSection;
import app.issues2.PageSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import smartflow.SmartFlowConfig;

import gl.BehaviorSubject;

public final class SectionLoader<V> implements Callable {
   /**
    * May be null, in which case the catalog has no issue id and call() throws.
    */
   public final MyLibraryItem item;
   public final Service service;

   @Override
   public Object call() {
      MyLibraryItem item = this.item;
      // The index is loaded only when the item exists but has none, and it is cached on the item,
      // so later calls reuse it.
      if ((item != null ? item.articleIndex : null) == null && item != null) {
         item.articleIndex = Issue2.load(item);
      }

      IssueCatalog catalog = new IssueCatalog();
      MyLibraryItem currentItem = this.item;
      catalog.issueId = currentItem != null ? currentItem.getIssueId() : null;
      catalog.service = service;
      catalog.title = "";
      // LinkedHashMap keeps sections in first-seen order: pages in sections News, Sport, News give
      // News (pages 1 and 3) followed by Sport.
      LinkedHashMap<String, IssueSection> sectionArticles = new LinkedHashMap<>();
      MyLibraryItem sourceItem = this.item;
      if (sourceItem != null) {
         Issue2 content = sourceItem.articleIndex;
         if (content != null) {
            Iterable pages = content.getPages();
            if (pages != null) {
               ArrayList pagesWithArticles = new ArrayList<>();
               for (Object element : pages) {
                  ItemRef page = (ItemRef) element;
                  // Every page, with or without articles, gets a PageSpan keyed by its number,
                  // whose id is that number as text; page 5 gives id "5".
                  SparseArray<PageSpan> pageSpans = catalog.pagesByIndex;
                  Intrinsics.checkNotNullExpressionValue(page, "page");
                  int number = page.number;
                  String id = String.valueOf(number);
                  String name = page.name;
                  Intrinsics.checkNotNullExpressionValue(name, "page.name");
                  Bounds bounds = page.bounds;
                  int width = bounds.width;
                  int height = bounds.height;
                  pageSpans.put(number, new PageSpan(id, name, width, height));
                  Collection articles = page.articles;
                  // only pages that carry articles are grouped into sections
                  if (articles != null && !articles.isEmpty()) {
                     pagesWithArticles.add(element);
                  }
               }

               for (ItemRef page : (ArrayList<ItemRef>) pagesWithArticles) {
                  ArrayList sectionItems = new ArrayList<>();
                  Intrinsics.checkNotNullExpressionValue(page, "page");
                  // Null when this section name has not appeared on an earlier article-bearing
                  // page.
                  IssueSection section = sectionArticles.get(page.section);
                  Iterable articles = page.articles;
                  Intrinsics.checkNotNullExpressionValue(articles, "page.articles");
                  int capacity = CollectionsKt.collectionSizeOrDefault(articles, 10);
                  ArrayList articleInfos = new ArrayList<>(capacity);
                  for (Article article : (Iterable<Article>) articles) {
                     // The SmartFlow style is read again for each article, so every ArticleInfo
                     // holds the style current when it was built, or null if the subject has no
                     // value.
                     BehaviorSubject<SmartFlowConfig> config = SmartFlowConfig.getInstance();
                     Intrinsics.checkNotNullExpressionValue(config, "SmartFlowConfig.getInstance()");
                     SmartFlowConfig smartFlowConfig = config.getValue();
                     String style = smartFlowConfig != null ? smartFlowConfig.style : null;
                     Intrinsics.checkNotNullExpressionValue(article, "article");
                     ArticleInfo info = new ArticleInfo(style, article);
                     // Articles from the first page of a section take the page's section name,
                     // because the section only exists once this page is added below. Articles
                     // from later pages get the stored name.
                     info.sectionName = section != null ? section.name : page.section;
                     articleInfos.add(info);
                  }

                  sectionItems.addAll(CollectionsKt.toList(articleInfos));
                  // A new section takes this page's list as its own, while an existing one gets
                  // the list appended. So 2 articles on page 1 and 3 on page 3 of News give one
                  // section of 5.
                  if (sectionItems.size() > 0) {
                     if (section == null) {
                        String key = page.section;
                        Intrinsics.checkNotNullExpressionValue(key, "page.section");
                        String sectionName = page.section;
                        Intrinsics.checkNotNullExpressionValue(sectionName, "page.section");
                        sectionArticles.put(key, new IssueSection(sectionName, sectionItems));
                        continue;
                     }

                     section.articles.addAll(sectionItems);
                  }
               }
            }
         }
      }

      List<IssueSection> sections = catalog.sections;
      Collection collection = sectionArticles.values();
      Intrinsics.checkNotNullExpressionValue(collection, "sectionArticles.values");
      sections.addAll(collection);
      // No sections exist when the item is null, its index or pages are null, or no page has
      // articles; the catalog is then rejected instead of returned empty.
      if (catalog.sections.isEmpty()) {
         throw new RuntimeException("No data");
      }

      return catalog;
   }

   public SectionLoader(MyLibraryItem item, Service service) {
      this.item = item;
      this.service = service;
   }
}
