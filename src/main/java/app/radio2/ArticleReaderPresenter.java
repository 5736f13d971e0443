/*
 * Presents one Article as the whole reading session: the constructor wraps it in an ArticleInfo
 * tagged with the SmartFlowConfig base URL. reloadArticle is the only action that reaches
 * process(). Section and navigation calls do nothing, both lists are null and both indices stay 0,
 * so the base class's thumbnail load and action event happen only on reload.
 */
package app.radio2;

import app.article.Article;
import smartflow.SmartFlowConfig;
import core.controller.ArticleEvent;
import controller.ReloadController;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import app.issues2.ArticleInfo;
import app.issues2.IssueSection;

import java.util.List;
import java.util.Locale;

public final class ArticleReaderPresenter
   extends ReaderPresenter {

    public final ArticleInfo article;

    public ArticleReaderPresenter(Article article) {
      gl.a_2<SmartFlowConfig> configSubject = SmartFlowConfig.getInstance();
      SmartFlowConfig config = configSubject.r();

      // With no config instance, the ArticleInfo is built with a null source id.
      String sourceId = config != null ? config.baseUrl : null;
      this.article = new ArticleInfo(sourceId, article);
      // stateSubject is given an EmptyArticleListener rather than an issue catalog.
      this.stateSubject.b(new EmptyArticleListener());
   }

   @Override
   public String getLanguage() {
      Article sourceArticle = this.article.sourceArticle;
      // The source article's shortTitle is used as the language code; "en" is used when the
      // article or that field is null.
      if (sourceArticle != null) {
         String language = sourceArticle.shortTitle;
         if (language != null) {
            return language;
         }
      }

      return Locale.ENGLISH.getLanguage();
   }

   @Override
   public List<ArticleInfo> getArticles(int sectionIndex) {
      return null;
   }

   @Override
   public List<IssueSection> getSections() {
      return null;
   }

   @Override
   public void goToSection(int sectionIndex) { }

   @Override
   public boolean isSmartFlowEnabled() {
      // Only the local TTS setting decides here, while IssueReaderPresenter also requires a
      // library item.
      AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
      return userSettings.isUseLocalTts();
   }

   @Override
   public void reloadArticle() {
      this.process(new ArticleEvent(this.article, ReloadController.INSTANCE));
   }

   @Override
   public void nextArticle() { }

   @Override
   public void goToNext() { }

   @Override
   public void goToNextSection() { }

   @Override
   public void saveState() { }

   @Override
   public void previousArticle() { }

   @Override
   public void previousSection() { }

   @Override
   public int getArticleIndex() {
      return 0;
   }

   @Override
   public int getSectionIndex() {
      return 0;
   }
}
