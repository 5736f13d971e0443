/*
 * Presenter for the post screen. It holds the view, a repository from the app container, a
 * PostService and the EmptyArticleCheck result that ResultConsumer stores and renders.
 */
package app.viewer;

import collections.CollectionsRepository;

import app.article2.Article;
import app.article2.EmptyArticleCheck;
import app.di.AppContainer;

import presenter.BasePresenter;

import java.util.List;

public class ViewerPresenter extends BasePresenter implements PostPresenter {
	
	public ViewerPresenter(PostView view) {
		super(22, null);
		this.repository = AppContainer.getInstance().componentGraph.sessionStoreProvider.get();
		this.view = view;
	}
	
	public final void setResultDetails(Article.TextRun shortheadline,
									List<Article.Paragraph> paragraphs) {
		// result and its content are created lazily, so this works before any result has arrived.
		if (result==null) {
			result = new EmptyArticleCheck();
		}
		
		if(result.getContent()==null) {
			result.setContent(new Article.ArticleContent());
		}
		
		// Overwrites any earlier title and paragraphs; the paragraph list is stored as passed.
		result.getContent().setTitle(shortheadline);
		result.getContent().setParagraphs(paragraphs);
		
	}
	
	public CollectionsRepository repository;
	public EmptyArticleCheck result;
	public PostView view;
	public app.posts.PostService postService = new app.posts.PostService();
}
