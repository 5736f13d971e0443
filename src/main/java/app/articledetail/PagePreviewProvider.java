package app.articledetail;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

/**
 * Looks up the page preview lazily from the given root view; it returns null if it is absent.
 */
public final class PagePreviewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final View view;

    public PagePreviewProvider(View view2) {
        super(0);
        this.view = view2;
    }

    @Override
    public Object invoke() {
        return (AnimatedPagePreview) view.findViewById(R.id.page_preview);
    }
}
