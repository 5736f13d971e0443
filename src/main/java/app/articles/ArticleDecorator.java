/*
 * Single-method contract for code that changes an Article in place, as TtsLanguageDecorator does.
 */
package app.articles;

import app.article.Article;

public interface ArticleDecorator {
  void decorate(Article article);
}
