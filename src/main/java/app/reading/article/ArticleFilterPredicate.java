/*
 * Tests whether the first element of a ServicePair has trialEligible set, under one of three
 * variant numbers. All three variants read the same field and return the same result; they differ
 * only in which static field they touch first.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;

import stateevents.ServicePair;

public final class ArticleFilterPredicate implements mk.i_2 {

    public static final ArticleFilterPredicate DETAILS = new ArticleFilterPredicate(0);

    /**
     * Shared instance with variant 2; variant 1 has no shared instance in this class.
     */
    public static final ArticleFilterPredicate DEFAULT = new ArticleFilterPredicate(2);

    public final int variant;

    public ArticleFilterPredicate(int i) {
        this.variant = i;
    }

    @Override
    public final boolean a(Object obj) {
        switch (this.variant) {
            case 0:
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                return ((ServicePair) obj).first.trialEligible;
            case 1:
                int i = NativeSmartFlow.zeroIndex;
                return ((ServicePair) obj).first.trialEligible;
            default:
                return ((ServicePair) obj).first.trialEligible;
        }
    }
}
