/*
 * Reads the saved config: it opens the store's file from the app's private files, parses the whole
 * content as JSON with Gson and returns the element. A missing file or bad JSON makes call()
 * throw.
 */
package app.interests.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import kotlin.io.CloseableKt;

public final class ConfigReader<V> implements Callable<JsonElement>
{
    public final UserConfigStore store;

    public ConfigReader(UserConfigStore store)
    {
        this.store = store;
    }

    @Override
    public JsonElement call() throws IOException
    {
        InputStreamReader reader = new InputStreamReader(store.context.openFileInput(store.fileName));
        JsonElement element;
        try
        {
            element = JsonParser.parseReader(reader);
        }
        catch (Throwable e)
        {
            try
            {
                throw e;
            }
            finally
            {
                // closeFinally closes the reader and attaches any close failure to e as a
                // suppressed exception before e is rethrown.
                CloseableKt.closeFinally(reader, e);
            }
        }
        CloseableKt.closeFinally(reader, null);
        return element;
    }
}
