/*
 * A no-argument Kotlin function with two shared instances that differ only in their variant
 * number. Both branches read the same static field and return null, so the two instances give the
 * same result.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class DefaultDrawableSwitchSupplier implements kotlin.jvm.functions.Function0 {

    public static final DefaultDrawableSwitchSupplier FIRST = new DefaultDrawableSwitchSupplier(0);

    public static final DefaultDrawableSwitchSupplier SECOND = new DefaultDrawableSwitchSupplier(1);

    public final int variant;

    public DefaultDrawableSwitchSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // Variant 0 takes the first case; every other value, including 1, takes the default.
        switch (this.variant) {
            case 0:
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                return null;
            default:
                ColorDrawable colorDrawable2 = ArticleDetailsView.imageScrim;
                return null;
        }
    }
}
