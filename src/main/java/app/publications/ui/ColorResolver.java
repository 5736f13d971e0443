/*
 * Resolves a color resource id through the filter view's own resources after checking that the
 * context is non-null, using message as the failure text.
 */
package app.publications.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class ColorResolver {
    public static int getColorResource(Context context, String message, PublicationsFilterView publicationsFilterView, int colorRes) {
        Intrinsics.checkNotNullExpressionValue(context, message);
        return publicationsFilterView.getResources().getColor(colorRes);
    }
}
