/*
 * Saves a config element to the store's file. It turns the element into JSON text, encodes that
 * text as UTF-8 and writes the bytes through a private file stream, closing the stream whether or
 * not the write succeeds. ConfigFetchObserver runs it on the io scheduler after each fetched
 * config.
 */
package app.interests.sync;

import com.google.gson.JsonElement;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.text.Charsets;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigWriter<V> implements Callable<Unit>
{
    public final UserConfigStore store;
    public final JsonElement config;

    public ConfigWriter(UserConfigStore store, JsonElement config)
    {
        this.store = store;
        this.config = config;
    }

    @Override
    public Unit call() throws IOException
    {
        // Mode 0 is Context.MODE_PRIVATE, which replaces the file's previous content, so each save
        // overwrites the last config instead of appending to it.
        FileOutputStream fileOutputStream = store.context.openFileOutput(store.fileName, 0);

        try
        {
            String configString = config.toString();
            Intrinsics.checkNotNullExpressionValue(configString, "config.toString()");
            Charset charset = Charsets.UTF_8;
            byte[] configBytes = configString.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(configBytes, "(this as java.lang.String).getBytes(charset)");
            fileOutputStream.write(configBytes);
        }
        catch (Throwable e)
        {
            try
            {
                throw e;
            }
            finally
            {
                // The stream is closed before the failure is rethrown, and any error from closing
                // is kept as a suppressed exception.
                CloseableKt.closeFinally(fileOutputStream, e);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
        return Unit.INSTANCE;
    }
}
