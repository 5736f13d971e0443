/*
 * A two-argument Kotlin function that casts both arguments to Integer and always returns null;
 * callers share its single static instance.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class DefaultDrawableBiFunction implements kotlin.jvm.functions.Function2 {

    public static final DefaultDrawableBiFunction INSTANCE = new DefaultDrawableBiFunction();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments that are not Integer fail the cast with ClassCastException; null passes.
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
        return null;
    }
}
