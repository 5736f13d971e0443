/*
 * On every change, hides the ArticlesView's next and previous menu items without null checks. The
 * Boolean is cast but unused, so true and false have the same effect.
 */
package lormerex;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class HideAdViewsObserver<T> implements Observer {
    public final ArticlesView articlesView;

    @Override
    public final void onChanged(Object obj) {
        Boolean bl= (Boolean) obj;
        articlesView.nextMenuItem.setVisible(false);
        articlesView.prevMenuItem.setVisible(false);
    }

    public HideAdViewsObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
