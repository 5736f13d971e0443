// Stands in for Glide's com.bumptech.glide.load.model.GlideUrl under its obfuscated name (getCacheKey is c); hands on to it.
package v2;

import com.bumptech.glide.load.model.GlideUrl;

public class f_2 extends GlideUrl {

    public f_2(String url) {
        super(url);
    }

    /** getCacheKey. */
    public String c() {
        return super.getCacheKey();
    }

    @Override
    public String getCacheKey() {
        return c();
    }
}
