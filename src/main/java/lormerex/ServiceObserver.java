/*
 * Applies each new Service from LiveData to an ArticlesView.
 */
package lormerex;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceObserver<T> implements Observer {
    public final ArticlesView articlesView;

    /**
     * setService runs before the null check, so a null value reaches setService and only then
     * throws. applyService always runs with suppressChanges set to true and currentArticleView
     * null.
     */
    @Override
    public final void onChanged(Object obj) {
        Service service = (Service) obj;
        this.articlesView.setService(service);
        ArticlesView articlesView = this.articlesView;
        articlesView.suppressChanges = true;
        articlesView.currentArticleView = null;
        Intrinsics.checkNotNullExpressionValue(service, "it");
        ArticlesView.applyService(articlesView, service);
    }

    public ServiceObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
