package viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import app.article.Article;

/**
 * Activity-wide state of the category screens, by section id: each section's loaded feed and the
 * article the list was last scrolled to, so reopening a section keeps its place.
 */
public final class CategoryViewModel extends ViewModel {
    public final HashMap<Object, Object> feeds = new HashMap<>();
    public final HashMap<Object, Article> articles = new HashMap<>();
}
