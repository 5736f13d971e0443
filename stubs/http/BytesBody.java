// Stands in for OkHttp's byte-array request body (what okhttp3.RequestBody.create makes of a byte[]) under the name the code uses.
package http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body of byteCount bytes of content, starting at offset.
 */
public final class BytesBody extends RequestBody {
    private final byte[] content;
    private final MediaType contentType;
    private final int byteCount;
    private final int offset;

    public BytesBody(byte[] content, MediaType contentType, int byteCount, int offset) {
        this.content = content;
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.offset = offset;
    }

    public BytesBody(byte[] content, ContentType contentType, int byteCount, int offset) {
        this(content, contentType != null ? contentType.mediaType : null, byteCount, offset);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, offset, byteCount);
    }
}
