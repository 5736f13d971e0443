/*
 * Wraps an image completion so it runs only if the view's tag still equals the integer that was
 * expected when the request was made.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TagCheckedCallback extends Lambda implements Function1 {

    public final View view;
    /**
     * Compared with the view's tag as a boxed Integer; NewspaperImageLoader passes the newspaper
     * info's hash code.
     */
    public final int expectedTag;
    public final Function1 completion;

    public TagCheckedCallback(View view, int expectedTag, Function1 completion) {
        super(1);
        this.view = view;
        this.expectedTag = expectedTag;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap image = (Bitmap) o;
        // A null image throws here and never reaches the completion.
        Intrinsics.checkNotNullParameter(image, "image");
        // Skip the image if the view has been rebound to another item meanwhile.
        if (Intrinsics.areEqual(view.getTag(), Integer.valueOf(expectedTag))) {
            completion.invoke(image);
        }
        // Unit is returned whether or not the completion ran.
        return Unit.INSTANCE;
    }
}
