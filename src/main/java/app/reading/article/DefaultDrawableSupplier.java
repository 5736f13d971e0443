/*
 * A no-argument Kotlin function that always returns null; callers share its single static
 * instance.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class DefaultDrawableSupplier implements kotlin.jvm.functions.Function0 {

    public static final DefaultDrawableSupplier INSTANCE = new DefaultDrawableSupplier();

    @Override
    public final Object invoke() {
        ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
        return null;
    }
}
