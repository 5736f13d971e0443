/*
 * Gson-bound model of an article: an id plus content made of a title run and a list of paragraphs,
 * each field tied to its JSON key by @SerializedName and marked with @Expose, which matters only
 * to a Gson instance built with excludeFieldsWithoutExposeAnnotation. One flat Paragraph class
 * carries the fields for every kind of paragraph, and its type string decides which of them hold
 * meaning. Fields absent from the JSON keep their Java defaults: null for objects and lists, 0 for
 * ints.
 */
package app.article2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {

    /**
     * No method in this class assigns it; only a getter is offered.
     */
    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("content")
    @Expose
    private ArticleContent content;

    public String getArticleId() {
        return articleId;
    }

    public ArticleContent getContent() {
        return content;
    }

    public void setContent(ArticleContent content) {
        this.content = content;
    }

    public static class ArticleContent {

        @SerializedName("title")
        @Expose
        private TextRun title;
        @SerializedName("paragraphs")
        @Expose
        private List<Article.Paragraph> paragraphs = null;

        public List<Article.Paragraph> getParagraphs() {
            return paragraphs;
        }

        public TextRun getTitle() {
            return title;
        }

        public void setParagraphs(List<Article.Paragraph> paragraphs) {
            this.paragraphs = paragraphs;
        }

        public void setTitle(TextRun title) {
            this.title = title;
        }

    }

    public static class Paragraph {

        @SerializedName("style")
        @Expose
        private int style;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("caption")
        @Expose
        private String caption;
        @SerializedName("imageId")
        @Expose
        private String imageId;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        /**
         * height and width have setters but no getters in this class.
         */
        @SerializedName("height")
        @Expose
        private int height;
        @SerializedName("width")
        @Expose
        private int width;
        @SerializedName("url")
        @Expose
        private String url;

        public String getCaption() {
            return caption;
        }

        public String getImageId() {
            return imageId;
        }

        public int getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * Run of text used as the article title; only its text has a getter, while type and style can
     * be set but no method here reads them.
     */
    public static class TextRun {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("style")
        @Expose
        private int style;

        public String getText() {
            return text;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
