// Stands in for Glide's com.bumptech.glide.module.AppGlideModule under its obfuscated name (applyOptions is a, registerComponents is b); hands on to it.
package f3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public abstract class a_2 extends AppGlideModule {

    /** applyOptions. */
    public void a(Context context, GlideBuilder builder) {
    }

    /** registerComponents. */
    public void b(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        a(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        b(context, glide, registry);
    }
}
