// Stands in for Glide's com.bumptech.glide.request.RequestListener under its obfuscated name (onResourceReady is b, onLoadFailed is c); hands on to it.
package h3;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface g_2<R> extends RequestListener<R> {

    /** onResourceReady. */
    boolean b(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);

    /** onLoadFailed. */
    boolean c(GlideException e, Object model, Target target, boolean isFirstResource);

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return b(resource, model, target, dataSource, isFirstResource);
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return c(e, model, target, isFirstResource);
    }
}
