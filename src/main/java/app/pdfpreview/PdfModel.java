/*
 * Pairs the image context used to render a page with the article data that places the region to
 * draw; the loader and fetcher in this package take it as their model.
 */
package app.pdfpreview;

import app.article.Article2;

import ep.odyssey.ImageContext;

public class PdfModel {
    public final ImageContext document;
    public final Article2 pageInfo;

    public PdfModel(ImageContext document, Article2 pageInfo) {
        this.document = document;
        this.pageInfo = pageInfo;
    }
}
