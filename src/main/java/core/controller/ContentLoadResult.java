package core.controller;

import app.radio2.ReaderPresenter;

/**
 * Published when the radio has loaded its content: the presenter of what it plays.
 */
public final class ContentLoadResult {
    public final ReaderPresenter content;

    public ContentLoadResult(ReaderPresenter content) {
        this.content = content;
    }
}
