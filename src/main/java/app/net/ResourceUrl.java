package app.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A server resource the app's configuration names (by name, with a version and its URLs), and
 * the URLs built on a service's server. Configured resources are kept in urls by name; DEFAULT is
 * the service's own server.
 */
public final class ResourceUrl {
    public static final Map<String, ResourceUrl> urls = new HashMap<>();
    public static final ResourceUrl DEFAULT = register("default");
    public static final ResourceUrl BOOK_SERVICES = register("book-services");
    /** The one that builds calls on a service's server. */
    public static final ResourceUrl INSTANCE = DEFAULT;

    public final String name;
    public String version = "";
    /** The resource's URLs as configured, first one preferred; lock on it to read or change it. */
    public final List<String> entries = new ArrayList<>();

    public ResourceUrl(String name) {
        this.name = name;
    }

    public static synchronized ResourceUrl register(String name) {
        ResourceUrl url = urls.get(name);
        if (url == null) {
            url = new ResourceUrl(name);
            urls.put(name, url);
        }
        return url;
    }

    public void add(String url) {
        synchronized (entries) {
            entries.add(url);
        }
    }

    /** The first configured URL, or null when none is configured. */
    public CharSequence getUrl() {
        synchronized (entries) {
            return entries.isEmpty() ? null : entries.get(0);
        }
    }

    /** The configured URL, else the service's server; always ends with "/". */
    public String baseUrl(Service service) {
        CharSequence configured = getUrl();
        String base = configured != null ? configured.toString() : ServiceRequest.getServerUrl(service);
        if (base == null) {
            base = "";
        }
        return base.isEmpty() || base.endsWith("/") ? base : base + "/";
    }

    /** The call at path on the service's server, signed with the access token. */
    public String build(Service service, String token, String path) {
        return Uri.parse(baseUrl(service) + path).buildUpon()
                .appendQueryParameter("accessToken", token)
                .build().toString();
    }
}
