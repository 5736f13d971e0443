// Stands in for Glide's com.bumptech.glide.module.LibraryGlideModule under its obfuscated name (registerComponents is b); hands on to it.
package f3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public abstract class d_2 extends LibraryGlideModule {

    /** registerComponents. */
    public void b(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        b(context, glide, registry);
    }
}
