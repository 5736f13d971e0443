/*
 * Turns a JSON object into an Article and accepts two layouts. Objects with an "Id" key use
 * capitalised keys read directly through Gson. All other objects use lower-case keys read through
 * JsonUtil with defaults. Both paths fill the same Article fields, hand nested parts to RichText,
 * Issue, ImageInfo, Article2.ArticleParser, SectionItem and TrackerInfo.EventParser, and finish
 * with parseClassificationTags and parseLinks, which replace article.videos and article.links with
 * new lists. parse only unwraps an element that must be a JSON object.
 */
package app.article.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.article.Article;
import app.article.Article2;
import app.article.Byline;
import app.article.ImageInfo;
import app.article.ImageItem;
import app.article.Issue;
import app.article.ItemRef;
import app.article.LinkRel;
import app.article.RelatedLink;
import app.article.RichText;
import app.article.SectionItem;
import app.article.Tag;

import comments.CommentPreviewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import json.JsonUtil;

import kotlin.jvm.internal.Intrinsics;

import analytics3.TrackerInfo;

public class ArticleJsonParser {
    public static Article parseArticle(JsonObject jsonObject) {
        // The "Id" check picks the layout. In this branch Id, ArticleId, Blocks, Rate,
        // HateItVotes, LikeItVotes, CurrentUserVote, PostsCount and SimilarsCount are read with no
        // presence check, so an object lacking any of them throws rather than getting a default.
        if (jsonObject.has("Id")) {
            Article article2 = new Article();
            article2.fallbackTitle = jsonObject.get("Id").getAsString();
            article2.customTitle = jsonObject.get("ArticleId").getAsString();
            if (jsonObject.has("ArticleType")) {
                // fromCache becomes true only when ArticleType is exactly 1; without the key the
                // field is not assigned here.
                article2.fromCache = jsonObject.get("ArticleType").getAsInt() == 1;
            }
            JsonElement jsonElement = jsonObject.get("Title");
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                article2.headline = new RichText(jsonElement);
            }
            if ((jsonElement = jsonObject.get("Byline")) != null && !jsonElement.isJsonNull()) {
                article2.caption = new RichText(jsonElement);
            }
            if ((jsonElement = jsonObject.get("Uid")) != null && !jsonElement.isJsonNull()) {
                article2.url = jsonElement.getAsString();
            }
            if ((jsonElement = jsonObject.get("Issue")) != null && !jsonElement.isJsonNull()) {
                article2.issue = Issue.fromJson(jsonElement.getAsJsonObject());
            }
            article2.textLines = new ArrayList<>();
            // Blocks is required: a value that is not an array throws. Each element, whatever its
            // shape, becomes one RichText line in array order.
            if ((jsonElement = jsonObject.get("Blocks")).isJsonArray()) {
                for (JsonElement block : jsonElement.getAsJsonArray()) {
                    article2.textLines.add(new RichText(block));
                }
            } else {
                throw new RuntimeException("Article without text not supported!");
            }
            // images and mainImages are filled in step, so index i of each comes from the same
            // video. Without a Videos array this branch does not create them, while the lower-case
            // branch always creates both as empty lists.
            if ((jsonElement = jsonObject.get("Videos")) != null && jsonElement.isJsonArray()) {
                JsonArray videos = jsonElement.getAsJsonArray();
                article2.images = new ArrayList<>(videos.size());
                article2.mainImages = new ArrayList<>(videos.size());
                for (JsonElement video : videos) {
                    ImageInfo imageInfo = new ImageInfo(video.getAsJsonObject());
                    article2.images.add(imageInfo);
                    article2.mainImages.add(new ImageItem(imageInfo));
                }
            }
            if ((jsonElement = jsonObject.get("Images")) != null && jsonElement.isJsonArray()) {
                for (JsonElement image : jsonElement.getAsJsonArray()) {
                    // Each Images entry becomes an Article2 that points back to this article
                    // through its issue field before it is appended to extraImages.
                    Article2 extraImage = Article2.ArticleParser.fromJson(image.getAsJsonObject());
                    extraImage.issue = article2;
                    article2.extraImages.add(extraImage);
                }
            }
            if ((jsonElement = jsonObject.get("Subtitle")) != null && !jsonElement.isJsonNull()) {
                article2.subhead = new RichText(jsonElement);
            }
            if ((jsonElement = jsonObject.get("Annotation")) != null && !jsonElement.isJsonNull()) {
                article2.summary = new RichText(jsonElement);
            }
            if ((jsonElement = jsonObject.get("Related")) != null && !jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                JsonArray related = jsonElement.getAsJsonArray();
                // sections and subArticles are created only for a non-empty Related array, and
                // subArticles is left empty here. Every element must be a JSON object, or
                // getAsJsonObject throws.
                if (related.size() > 0) {
                    article2.sections = new ArrayList<>();
                    article2.subArticles = new ArrayList<>();
                    for (int n = 0; n < related.size(); n++) {
                        JsonObject item = related.get(n).getAsJsonObject();
                        article2.sections.add(new SectionItem(item));
                    }
                }
            }
            // tags collects the Name of the first label of each bookmark, and bookmarks without
            // labels add nothing. Being a HashSet, it drops repeats, so two bookmarks both
            // labelled "Work" first give one tag.
            if ((jsonElement = jsonObject.get("SocialInfo")) != null && jsonElement.isJsonObject()
                    && (jsonElement = jsonElement.getAsJsonObject().get("Bookmarks")) != null && jsonElement.isJsonArray()) {
                JsonArray bookmarks = jsonElement.getAsJsonArray();
                article2.tags = new HashSet<>(bookmarks.size());
                for (int n = 0; n < bookmarks.size(); n++) {
                    JsonElement labels = bookmarks.get(n).getAsJsonObject().get("Labels");
                    if (labels != null && labels.isJsonArray() && labels.getAsJsonArray().size() > 0) {
                        JsonObject label = labels.getAsJsonArray().get(0).getAsJsonObject();
                        article2.tags.add(label.get("Name").getAsString());
                    }
                }
            }
            // The vote and post counts land in these layout fields exactly as assigned, so any
            // reader of those fields gets the counts.
            article2.weight = jsonObject.get("Rate").getAsDouble();
            article2.layoutDepth = jsonObject.get("HateItVotes").getAsInt();
            article2.layoutHeight = jsonObject.get("LikeItVotes").getAsInt();
            article2.layoutWidth = jsonObject.get("CurrentUserVote").getAsInt();
            article2.layoutOffset = jsonObject.get("PostsCount").getAsInt();
            if (jsonObject.has("BookmarkId") && !jsonObject.get("BookmarkId").isJsonNull()) {
                article2.legacyText = jsonObject.get("BookmarkId").getAsString();
            }
            if ((jsonElement = jsonObject.get("PageName")) != null && !jsonElement.isJsonNull()) {
                article2.compactLayout = new ItemRef();
                article2.compactLayout.pageName = jsonElement.getAsString();
                // Page wins over PageNumber, and Section wins over SectionName. When neither key
                // of a pair exists, that compactLayout field is not set, and none of this runs
                // without a non-null PageName.
                if (jsonObject.has("Page")) {
                    article2.compactLayout.pageNumber = jsonObject.get("Page").getAsInt();
                } else if (jsonObject.has("PageNumber")) {
                    article2.compactLayout.pageNumber = jsonObject.get("PageNumber").getAsInt();
                }
                if (jsonObject.has("Section")) {
                    article2.compactLayout.sectionName = jsonObject.get("Section").getAsString();
                } else if (jsonObject.has("SectionName")) {
                    article2.compactLayout.sectionName = jsonObject.get("SectionName").getAsString();
                }
            }
            // layout is created only for a continuation page above zero, and ContinuedFromPageName
            // must then be present too.
            if (jsonObject.has("ContinuedFromPage") && jsonObject.get("ContinuedFromPage").getAsInt() > 0) {
                article2.layout = new ItemRef();
                article2.layout.pageNumber = jsonObject.get("ContinuedFromPage").getAsInt();
                article2.layout.pageName = jsonObject.get("ContinuedFromPageName").getAsString();
            }
            if (jsonObject.has("Language") && jsonObject.get("Language").isJsonPrimitive()) {
                // Language fills both shortTitle and longTitle, and a primitive OriginalLanguage
                // then replaces longTitle alone. So Language "en" with OriginalLanguage "fr" gives
                // shortTitle "en" and longTitle "fr".
                article2.longTitle = (article2.shortTitle = jsonObject.get("Language").getAsString());
            }
            if (jsonObject.has("OriginalLanguage") && jsonObject.get("OriginalLanguage").isJsonPrimitive()) {
                article2.longTitle = jsonObject.get("OriginalLanguage").getAsString();
            }
            if (jsonObject.has("Source")) {
                // Source is mapped onto Byline by Gson reflection, whereas the lower-case branch
                // calls Byline.fromJson on "publication".
                article2.byline = new Gson().fromJson(jsonObject.get("Source"), Byline.class);
            }
            if (jsonObject.has("Comment") && !jsonObject.get("Comment").isJsonNull()) {
                // When present and non-null, Comment must be a JSON object; its Posts array, if
                // any, becomes contentBlocks in order.
                JsonArray posts = jsonObject.getAsJsonObject("Comment").getAsJsonArray("Posts");
                if (posts != null) {
                    article2.contentBlocks = new ArrayList<>(posts.size());
                    for (JsonElement post : posts) {
                        article2.contentBlocks.add(new CommentPreviewData(post.getAsJsonObject()));
                    }
                }
            }
            if (jsonObject.has("AnalyticProfiles") && !jsonObject.get("AnalyticProfiles").isJsonNull()) {
                JsonArray profiles = jsonObject.getAsJsonArray("AnalyticProfiles");
                article2.annotations = new ArrayList<>(profiles.size());
                for (JsonElement profile : profiles) {
                    article2.annotations.add(TrackerInfo.EventParser.parse(profile.getAsJsonObject()));
                }
            }
            article2.columnCount = jsonObject.get("SimilarsCount").getAsInt();
            // Both layouts share these two helpers and differ only in the key spelling they pass.
            ArticleJsonParser.parseClassificationTags(jsonObject, "Classification.Tags", article2);
            ArticleJsonParser.parseLinks(jsonObject, "Links", article2);
            return article2;
        }
        // Lower-case layout: the single "id" fills customTitle, fallbackTitle and url alike.
        Article article2 = new Article();
        String id = JsonUtil.getString(jsonObject, "id", null);
        article2.customTitle = id;
        article2.fallbackTitle = id;
        article2.url = id;
        String text = JsonUtil.getString(jsonObject, "title", null);
        if (text != null) {
            article2.headline = new RichText(text);
        }
        if ((text = JsonUtil.getString(jsonObject, "author", null)) != null) {
            article2.caption = new RichText(text);
        }
        if ((text = JsonUtil.getString(jsonObject, "subtitle", null)) != null) {
            article2.subhead = new RichText(text);
        }
        JsonObject issueJson = JsonUtil.getObject(jsonObject, "issue");
        if (issueJson != null) {
            article2.issue = Issue.fromJson(issueJson);
        }
        JsonObject publicationJson = JsonUtil.getObject(jsonObject, "publication");
        if (publicationJson != null) {
            article2.byline = Byline.fromJson(publicationJson);
        }
        // imagesById lets image paragraphs further down find their Article2 by id. A repeated id
        // keeps only the last image in the map, so the caption goes to that one.
        HashMap<String, Article2> imagesById = new HashMap<>();
        JsonArray images = JsonUtil.getArray(jsonObject, "images");
        if (images != null) {
            for (JsonElement image : images) {
                String imageId = JsonUtil.getString(image, "id", null);
                Article2 extraImage = Article2.ArticleParser.fromJson(image.getAsJsonObject());
                extraImage.issue = article2;
                article2.extraImages.add(extraImage);
                imagesById.put(imageId, extraImage);
            }
        }
        article2.textLines = new ArrayList<>();
        article2.images = new ArrayList<>();
        article2.mainImages = new ArrayList<>();
        JsonArray paragraphs = JsonUtil.getArray(jsonObject, "paragraphs");
        String shortContent = JsonUtil.getString(jsonObject, "shortContent", null);
        // Only paragraphs of type "text" or "title" become text lines, each built from the whole
        // paragraph object. A paragraph with any other type, or with no type, adds no line.
        if (paragraphs != null) {
            for (JsonElement paragraph : paragraphs) {
                String type = JsonUtil.getString(paragraph, "type", null);
                if (!"text".equals(type) && !"title".equals(type)) {
                    // Image paragraphs only carry the caption of an already parsed image
                    if ("image".equals(type)) {
                        String imageId = JsonUtil.getString(paragraph, "imageId", null);
                        if (imageId != null) {
                            Article2 image = imagesById.get(imageId);
                            String caption = JsonUtil.getString(paragraph, "caption", null);
                            // The caption is ignored when the imageId matches no image from the
                            // images array or when the paragraph has no caption.
                            if (image != null && caption != null) {
                                image.caption = new RichText(caption);
                            }
                        }
                    }
                    continue;
                }
                article2.textLines.add(new RichText(paragraph));
            }
        } else if (shortContent != null) {
            article2.textLines.add(new RichText(shortContent));
        }
        // fromCache is true exactly when paragraphs was missing, whether or not shortContent
        // supplied a line.
        article2.fromCache = paragraphs == null;
        JsonArray videos = JsonUtil.getArray(jsonObject, "videos");
        if (videos != null) {
            for (JsonElement video : videos) {
                ImageInfo imageInfo = new ImageInfo(video.getAsJsonObject());
                article2.images.add(imageInfo);
                article2.mainImages.add(new ImageItem(imageInfo));
            }
        }
        JsonArray related = JsonUtil.getArray(jsonObject, "related");
        if (related != null && related.size() > 0) {
            article2.sections = new ArrayList<>();
            article2.subArticles = new ArrayList<>();
            for (int n = 0; n < related.size(); n++) {
                JsonObject item = related.get(n).getAsJsonObject();
                article2.sections.add(new SectionItem(item));
            }
        }
        // A missing rate gives weight 0.0. Without a votes object the three vote fields are not
        // assigned.
        JsonElement rate = JsonUtil.getElement(jsonObject, "rate");
        article2.weight = rate != null ? rate.getAsDouble() : 0.0;
        JsonObject votes = JsonUtil.getObject(jsonObject, "votes");
        if (votes != null) {
            article2.layoutDepth = JsonUtil.getInt(votes, "dislikes", 0);
            article2.layoutHeight = JsonUtil.getInt(votes, "likes", 0);
            article2.layoutWidth = JsonUtil.getInt(votes, "userVote", 0);
        }
        // Dotted keys such as "comments.count" are passed straight to JsonUtil.
        article2.layoutOffset = JsonUtil.getInt(jsonObject, "comments.count", 0);
        // Page data comes from inside the issue object rather than the top level, and only its
        // name and number are taken; this branch never sets sectionName.
        JsonObject page = JsonUtil.getObject(issueJson, "page");
        if (page != null) {
            article2.compactLayout = new ItemRef();
            article2.compactLayout.pageName = JsonUtil.getString(page, "name", null);
            article2.compactLayout.pageNumber = JsonUtil.getInt(page, "number", 0);
        }
        article2.shortTitle = JsonUtil.getString(jsonObject, "language", null);
        // shortTitle is passed as the default argument here, which mirrors the other branch, where
        // Language fills both fields and OriginalLanguage overrides longTitle.
        article2.longTitle = JsonUtil.getString(jsonObject, "originalLanguage", article2.shortTitle);
        JsonArray profiles = JsonUtil.getArray(jsonObject, "analyticProfiles");
        if (profiles != null) {
            article2.annotations = new ArrayList<>(profiles.size());
            for (JsonElement profile : profiles) {
                article2.annotations.add(TrackerInfo.EventParser.parse(profile.getAsJsonObject()));
            }
        }
        article2.columnCount = JsonUtil.getInt(jsonObject, "similars.count", 0);
        ArticleJsonParser.parseClassificationTags(jsonObject, "classification.tags", article2);
        ArticleJsonParser.parseLinks(jsonObject, "links", article2);
        // An issue without a language takes longTitle, which comes from originalLanguage or
        // language; an issue that already has one keeps it.
        Issue issue = article2.issue;
        if (issue != null && issue.language == null) {
            String language = article2.longTitle;
            if (language != null) {
                issue.language = language;
            }
        }
        // kind is set only in this layout.
        article2.kind = JsonUtil.getInt(jsonObject, "access", 2);
        return article2;
    }

    public static void parseLinks(JsonObject jsonObject, String keys, Article article) {
        ArrayList<RelatedLink> arrayList = new ArrayList<>();
        // article.links is always replaced, with an empty list when no array is found, and
        // elements that are not objects are skipped.
        JsonArray array = JsonUtil.getArray(jsonObject, keys);
        if (array != null) {
            for (JsonElement element : array) {
                if (!element.isJsonObject()) continue;
                JsonObject json = element.getAsJsonObject();
                Intrinsics.checkNotNullParameter(json, "json");
                LinkRel unknown = LinkRel.Unknown;
                String rel = JsonUtil.getFromKeys(json, unknown.name(), "Rel", "rel");
                LinkRel continuation = LinkRel.Continuation;
                // Only a rel equal to Continuation's value maps to Continuation; every other value
                // becomes Unknown.
                LinkRel linkRel = Intrinsics.areEqual(rel, continuation.getValue()) ? continuation : unknown;
                String href = JsonUtil.getFromKeys(json, "", "Href", "href");
                // href and text must come back non-null, or checkNotNullExpressionValue throws and
                // no later link is parsed. type and title may stay null.
                Intrinsics.checkNotNullExpressionValue(href, "JsonUtil.getFromKeys(json, \"\", \"Href\", \"href\")");
                String text = JsonUtil.getFromKeys(json, null, "Text", "text");
                Intrinsics.checkNotNullExpressionValue(text, "JsonUtil.getFromKeys(json, null, \"Text\", \"text\")");
                String type = JsonUtil.getFromKeys(json, null, "Type", "type");
                String title = JsonUtil.getFromKeys(json, null, "Title", "title");
                arrayList.add(new RelatedLink(href, text, linkRel, type, title));
            }
        }
        article.links = arrayList;
    }

    public static void parseClassificationTags(JsonObject jsonObject, String keys, Article article) {
        ArrayList<Tag> arrayList = new ArrayList<>();
        // The result replaces article.videos even when no array is found, and elements that are
        // not objects are skipped.
        JsonArray array = JsonUtil.getArray(jsonObject, keys);
        if (array != null) {
            for (JsonElement element : array) {
                if (!element.isJsonObject()) continue;
                JsonObject json = element.getAsJsonObject();
                Intrinsics.checkNotNullParameter(json, "json");
                // The id is looked up under "id" and "Id", and the name under "displayName" and
                // "DisplayName". A tag is kept only with a non-zero id and a non-null name.
                String[] idKeys = {"id", "Id"};
                int n = 0;
                int id = JsonUtil.getIntFromKeys(json, 0, 0, idKeys);
                String[] nameKeys = {"displayName", "DisplayName"};
                Tag tag = null;
                String displayName = JsonUtil.getFromKeys(json, null, nameKeys);
                String[] weightKeys = {"weight", "Weight"};
                double d;
                // Take the first non-zero weight among the keys
                while (true) {
                    // d is reset on every pass, so when both keys are missing or zero the loop
                    // leaves with weight 0.0.
                    d = 0.0;
                    if (n >= 2) {
                        break;
                    }
                    JsonElement weight = JsonUtil.getElement(json, weightKeys[n]);
                    if (weight != null) {
                        d = weight.getAsDouble();
                    } else {
                        d = 0.0;
                    }
                    if (d != 0.0) {
                        break;
                    }
                    n++;
                }
                // Example: {"Id":7,"DisplayName":"Sport","weight":0,"Weight":1.5} gives Tag(7,
                // "Sport", 1.5), and the same object with Id 0 is dropped.
                if (id != 0 && displayName != null) {
                    tag = new Tag(id, displayName, d);
                }
                if (tag != null) {
                    arrayList.add(tag);
                }
            }
        }
        article.videos = arrayList;
    }
    /** parseArticle of an element that holds the article object. */
    public static Article parse(com.google.gson.JsonElement element) {
        // getAsJsonObject throws if the element is not a JSON object.
        return parseArticle(element.getAsJsonObject());
    }
}
