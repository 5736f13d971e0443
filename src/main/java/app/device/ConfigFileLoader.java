/*
 * Reads the file named store.configFileName from the app's private files and parses it with
 * XmlElement. It returns a map from each child's lowercased "name" attribute to its text, in file
 * order. A missing file makes openFileInput throw, so call fails. closeFinally closes the stream
 * on both the success and failure paths.
 */
package app.device;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.io.CloseableKt;

import xml.XmlElement;

public final class ConfigFileLoader<V> implements Callable {
    public final RemoteConfigStore store;

    @Override
    public Object call() throws IOException {
        Map<String, String> x = new LinkedHashMap<>();
            FileInputStream input = store.context.openFileInput(store.configFileName);
            Throwable error = null;

            try {
                XmlElement root = new XmlElement();
                root.parse(input);

                for (XmlElement param : root.children) {
                    String name = param.attributes.get("name");
                    // Locale.US keeps the lowercasing independent of the device language, for
                    // example the Turkish dotless i.
                    String key = name.toLowerCase(Locale.US);
                    String value = param.value;
                    x.put(key, value);
                }

            } catch (Throwable e) {
                error = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(input, error);
            }

        return x;
    }

    public ConfigFileLoader(RemoteConfigStore store) {
        this.store = store;
    }
}
