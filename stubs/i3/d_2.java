// Stands in for Glide's com.bumptech.glide.request.target.CustomTarget with a size, under its obfuscated name (onResourceReady is e, onLoadCleared is k); hands on to it.
package i3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class d_2<Z> extends CustomTarget<Z> {

    public d_2(int width, int height) {
        super(width, height);
    }

    /** onResourceReady. */
    public abstract void e(Object resource, Transition transition);

    /** onLoadCleared. */
    public abstract void k(Drawable placeholder);

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        e(resource, transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        k(placeholder);
    }
}
