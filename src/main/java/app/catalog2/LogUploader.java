/*
 * Upload step that ignores its input, throws when tokenManager reports no valid token, and
 * otherwise uploads the file with the token held in LogUploader2.accessToken.
 */
package app.catalog2;

import java.io.File;

import io.reactivex.functions.Function;

public final class LogUploader<T, R> implements Function {
    public LogUploader(LogUploader2 tokenManager, File file) {
        this.tokenManager = tokenManager;
        this.file = file;
    }

    @Override
    public Object apply(Object o) throws Exception {
        if (!this.tokenManager.isTokenValid()) {

            throw new Exception("Cannot get access token to upload logs");
        }
        LogUploader2 uploader = this.tokenManager;
        LogUploader2 instance = LogUploader2.INSTANCE;
        // The token comes from the static field that AccessTokenConsumer fills, not from
        // tokenManager.
        return uploader.uploadLog(LogUploader2.accessToken, this.file);
    }

    public final LogUploader2 tokenManager;
    public final File file;
}
