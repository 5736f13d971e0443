// Stands in for Glide's com.bumptech.glide.load.model.stream.HttpGlideUrlLoader under its obfuscated name (the TIMEOUT option is b); hands on to it.
package w2;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

public final class a_2 {

    /** HttpGlideUrlLoader.TIMEOUT: the read and connect timeout of a URL load, in milliseconds. */
    public static final Option<Integer> b = HttpGlideUrlLoader.TIMEOUT;

    private a_2() {
    }
}
