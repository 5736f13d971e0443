// Stands in for Glide's com.bumptech.glide.request.target.CustomTarget under its obfuscated name (onResourceReady is e); hands on to it.
package i3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class i_2<Z> extends CustomTarget<Z> {

    /** onResourceReady. */
    public abstract void e(Object resource, Transition transition);

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        e(resource, transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
