package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body read against its declared content length: available() answers from the length,
 * and a body that ends before that many bytes fails with an IOException instead of passing for a
 * whole one. A negative length (none declared) checks nothing.
 */
public final class LengthCheckedInputStream extends FilterInputStream {
    private final long contentLength;
    private long readSoFar;

    public LengthCheckedInputStream(InputStream in, int contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        if (contentLength < 0) {
            return super.available();
        }
        return (int) Math.max(contentLength - readSoFar, super.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        check(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return check(super.read(buffer, offset, count));
    }

    private int check(int read) throws IOException {
        if (read >= 0) {
            readSoFar += read;
        } else if (contentLength >= 0 && readSoFar < contentLength) {
            throw new IOException("Stream ended after " + readSoFar + " of " + contentLength + " bytes");
        }
        return read;
    }
}
