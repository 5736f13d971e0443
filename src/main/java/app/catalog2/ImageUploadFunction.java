/*
 * Turns a file identifier arriving in a reactive chain into a deferred upload: each apply builds a
 * fresh ImageUploadCall from the stored service, path, stream and progress listener, and the
 * returned source runs it on the io scheduler once subscribed, emitting the uploaded fileId.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Function;
import net.HttpConnection;
import io.reactivex.schedulers.Schedulers;
import singles.CallableObservable;

import java.io.InputStream;

public final class ImageUploadFunction implements Function {
    public final Service service;
    public final String path;
    public final InputStream stream;
    public final HttpConnection.ProgressListener progress;

    @Override
    public final Object apply(Object fileIdentifier) {
        ImageUploadCall call = new ImageUploadCall(service, path, stream, (String) fileIdentifier, progress);
        return new CallableObservable<>(call, 1).subscribeOn(Schedulers.io());
    }

    public ImageUploadFunction(Service service, String path, InputStream stream, HttpConnection.ProgressListener progress) {
        this.service = service;
        this.path = path;
        this.stream = stream;
        this.progress = progress;
    }
}
