/*
 * Three kinds of content scope: an issue, the home feed, or one article.
 */
package app.issues2;

public enum ContentScope {
    ISSUE,
    HOME_FEED,
    SINGLE_ARTICLE
}
