/*
 * Extends Article with an emptiness test over its content and a factory for blank text paragraphs.
 */
package app.article2;

import android.text.TextUtils;

import java.util.List;

public class EmptyArticleCheck extends Article {

    public boolean empty;

    /**
     * Null content gives true, and a non-blank title alone gives false; after that a null
     * paragraph list counts as empty, and otherwise the article is empty unless some paragraph of
     * a known type has its field filled. For example, a null title plus one "image" paragraph with
     * imageId "a1" gives false.
     */
    public boolean isEmpty() {
        ArticleContent aContent = getContent();

        if (aContent == null) {
            return true;
        }

        TextRun title = aContent.getTitle();
        if (title != null && !TextUtils.isEmpty(title.getText())) {
            return false;
        }

        List<Paragraph> paragraphs = aContent.getParagraphs();
        if (paragraphs == null) {
            return true;
        }

        for (Paragraph par : paragraphs) {

            if (par == null) {
                continue;
            }
            boolean emptyParagraph = true;

            // A missing type counts as empty, as a switch on a null String would throw.
            switch (par.getType() == null ? "" : par.getType()) {
                case "text":
                case "title":
                    emptyParagraph = TextUtils.isEmpty(par.getText());
                    break;
                case "image":
                    emptyParagraph = TextUtils.isEmpty(par.getImageId());
                    break;
                case "video":
                    emptyParagraph = TextUtils.isEmpty(par.getUrl());
                    break;
            }
            if (!emptyParagraph) {
                return false;
            }

        }

        return true;
    }



    /**
     * Only the type is set, so isEmpty counts the result as empty until its text is filled.
     */
    public static Article.Paragraph createTextParagraph() {
        Article.Paragraph paragraph = new Article.Paragraph();
        paragraph.setType("text");
        return paragraph;
    }

    /**
     * Set once the post built from this article has been published.
     */
    public boolean done;
}
