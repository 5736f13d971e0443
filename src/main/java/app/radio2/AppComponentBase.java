package app.radio2;

import java.util.Collections;
import java.util.List;

import app.issues2.ArticleInfo;
import app.issues2.IssueSection;

/**
 * Base of the playlists that read a flat list of articles (a feed) rather than an issue's
 * sections: the section-based steps of ReaderPresenter map onto moves in the one list.
 */
public abstract class AppComponentBase extends ReaderPresenter {

    public abstract int getCurrentIndex();

    public abstract boolean isUseLocalTts();

    public abstract void openCurrent();

    public abstract void next();

    public abstract void forward();

    public abstract void previous();

    public abstract int getStartIndex();

    public abstract String getSourceTitle();

    public abstract List<ArticleInfo> getPageItems(int page);

    public abstract List<ArticleInfo> getPageList();

    public abstract void moveTo(int page);

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    @Override
    public int getArticleIndex() {
        return getCurrentIndex();
    }

    /**
     * A flat list is a single section.
     */
    @Override
    public int getSectionIndex() {
        return 0;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public List<ArticleInfo> getArticles(int sectionIndex) {
        List<ArticleInfo> list = getPageList();
        return list != null ? list : Collections.<ArticleInfo>emptyList();
    }

    @Override
    public List<IssueSection> getSections() {
        return Collections.emptyList();
    }

    @Override
    public void goToSection(int sectionIndex) {
        moveTo(sectionIndex);
    }

    @Override
    public boolean isSmartFlowEnabled() {
        return true;
    }

    @Override
    public void reloadArticle() {
        openCurrent();
    }

    @Override
    public void nextArticle() {
        next();
    }

    @Override
    public void goToNext() {
        forward();
    }

    /**
     * With one section, the next section is the next article.
     */
    @Override
    public void goToNextSection() {
        next();
    }

    @Override
    public void previousArticle() {
        previous();
    }

    @Override
    public void previousSection() {
        previous();
    }

    @Override
    public void saveState() {
    }
}
