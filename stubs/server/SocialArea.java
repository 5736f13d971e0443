// Part of the server stand-in (see StandInServer): comments (an article's thread, posting, replies,
// votes, reports, deleting one's own), votes on articles, posts (created, published, read,
// deleted, their images uploaded), and bookmarks: the reader's collections, the collections an
// article is in, creating, renaming and deleting a collection, a collection's items. A reader is
// the name of the device's account (ArticleArea.readerName); each holds a "Read later" collection.
// The comments that are there at the start are data/comments.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SocialArea implements StandInServer.Area {

    private static final class Comment {
        long id;
        String articleId;
        String issueId;
        String author;
        String text;
        Comment parent;
        final Map<String, Integer> votes = new LinkedHashMap<>();
    }

    private static final class Collection {
        String id;
        String name;
        boolean isPublic;
        int type;
        final Set<String> articles = new LinkedHashSet<>();
    }

    private static final class Post {
        String id;
        String author;
        JsonObject content = new JsonObject();
        boolean published;
    }

    private final List<Comment> comments = new ArrayList<>();
    /** Article id -> reader -> vote (1 up, -1 down). */
    private final Map<String, Map<String, Integer>> articleVotes = new LinkedHashMap<>();
    /** Reader -> their collections, "Read later" first. */
    private final Map<String, List<Collection>> collections = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private long lastId;

    SocialArea() {
        try (Reader in = Catalog.data("comments.json")) {
            for (Comment comment : new Gson().fromJson(in, Comment[].class)) {
                comment.id = ++lastId;
                comments.add(comment);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(StandInServer server) {
        Catalog catalog = server.catalog;
        server.rest("GET", "comments/threads/([^/]+)", r -> RestRequest.Reply.json(thread(catalog, r.group(1), ArticleArea.reader(r))));
        server.rest("POST", "comments", r -> RestRequest.Reply.json(post(r)));
        server.rest("POST", "comments/(\\d+)/vote", r -> {
            String reader = reader(r);
            synchronized (this) {
                Comment comment = comment(r.group(1));
                vote(comment.votes, reader, r.json().getAsJsonObject().get("vote").getAsInt());
                return RestRequest.Reply.json(json(comment, reader));
            }
        });
        server.rest("POST", "comments/(\\d+)/report", r -> {
            synchronized (this) {
                comment(r.group(1));
            }
            return RestRequest.Reply.json(ok());
        });
        server.rest("DELETE", "comments/(\\d+)", r -> {
            String reader = reader(r);
            synchronized (this) {
                Comment comment = comment(r.group(1));
                if (!comment.author.equals(reader)) {
                    throw new RestRequest.Failure(403, "Not your comment");
                }
                comments.remove(comment);
            }
            return RestRequest.Reply.json(ok());
        });
        server.rest("POST", "articles/([^/]+)/vote", r -> {
            String articleId = ArticleArea.article(catalog, r.group(1)).id;
            String reader = reader(r);
            synchronized (this) {
                Map<String, Integer> votes = articleVotes.computeIfAbsent(articleId, k -> new LinkedHashMap<>());
                vote(votes, reader, r.json().getAsJsonObject().get("vote").getAsInt());
                JsonObject reply = new JsonObject();
                reply.addProperty("Vote", votes.getOrDefault(reader, 0));
                reply.addProperty("LikeItVotes", count(votes, 1));
                reply.addProperty("HateItVotes", count(votes, -1));
                return RestRequest.Reply.json(reply);
            }
        });

        // The reader's own collections; another profile's are not held here.
        server.rest("GET", "users/([^/]+)/collections", r ->
                r.group(1).equals("current") ? RestRequest.Reply.json(collectionsJson(reader(r))) : null);
        server.rest("GET", "v1/articles/([^/]+)/collections/?", r -> {
            String articleId = ArticleArea.article(catalog, r.group(1)).id;
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Collection c : of(reader(r))) {
                    if (c.articles.contains(articleId)) {
                        list.add(collectionJson(c));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("collections", list);
            return RestRequest.Reply.json(reply);
        });
        server.rest("POST", "v1/articles/([^/]+)/collections/?", r -> {
            Catalog.Article article = ArticleArea.article(catalog, r.group(1));
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement id : r.json().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
            synchronized (this) {
                bookmark(of(reader(r)), article, ids);
            }
            return RestRequest.Reply.json(ok());
        });
        server.rest("POST", "collections", r -> {
            JsonObject body = r.json().getAsJsonObject();
            synchronized (this) {
                Collection c = new Collection();
                c.id = "c" + (++lastId);
                c.type = 2;
                c.name = body.get("name").getAsString();
                c.isPublic = body.has("isPublic") && body.get("isPublic").getAsBoolean();
                of(reader(r)).add(c);
                return RestRequest.Reply.json(collectionJson(c));
            }
        });
        server.rest("PUT", "collections/([^/]+)", r -> {
            JsonObject body = r.json().getAsJsonObject();
            synchronized (this) {
                Collection c = collection(reader(r), r.group(1));
                c.name = body.get("name").getAsString();
                c.isPublic = body.has("isPublic") && body.get("isPublic").getAsBoolean();
                return RestRequest.Reply.json(collectionJson(c));
            }
        });
        server.rest("DELETE", "collections/([^/]+)", r -> {
            synchronized (this) {
                of(reader(r)).remove(collection(reader(r), r.group(1)));
            }
            return RestRequest.Reply.json(ok());
        });
        server.rest("GET", "users/([^/]+)/collections/([^/]+)/items", r -> {
            if (!r.group(1).equals("current")) {
                return null;
            }
            String owner = reader(r);
            List<Catalog.Article> articles = new ArrayList<>();
            synchronized (this) {
                for (String id : collection(owner, r.group(2)).articles) {
                    articles.add(catalog.article(id));
                }
            }
            return FeedArea.collectionPage(catalog, articles, "collection", r);
        });

        server.rest("POST", "posts", r -> {
            String reader = reader(r);
            synchronized (this) {
                JsonElement body = r.body.length == 0 ? null : r.json();
                Post post = body != null && body.isJsonObject() && body.getAsJsonObject().has("articleId")
                        ? posts.get(body.getAsJsonObject().get("articleId").getAsString()) : null;
                if (post == null) {
                    post = new Post();
                    post.id = "p" + (++lastId);
                    post.author = reader;
                    posts.put(post.id, post);
                } else if (!post.author.equals(reader)) {
                    throw new RestRequest.Failure(403, "Not your post");
                }
                if (body != null && body.isJsonObject()) {
                    JsonElement content = body.getAsJsonObject().get("content");
                    if (content != null && content.isJsonObject()) {
                        post.content = content.getAsJsonObject();
                    }
                    post.published = true;
                }
                return RestRequest.Reply.json(json(post));
            }
        });
        server.rest("GET", "posts/([^/]+)", r -> {
            synchronized (this) {
                return RestRequest.Reply.json(json(post(r.group(1))));
            }
        });
        server.rest("DELETE", "posts/([^/]+)", r -> {
            String reader = reader(r);
            synchronized (this) {
                Post post = post(r.group(1));
                if (!post.author.equals(reader)) {
                    throw new RestRequest.Failure(403, "Not your post");
                }
                posts.remove(post.id);
            }
            return RestRequest.Reply.json(ok());
        });
        server.rest("POST", "media/upload", r -> {
            reader(r);
            if (r.body.length == 0) {
                throw new RestRequest.Failure(400, "No image");
            }
            JsonObject reply = new JsonObject();
            synchronized (this) {
                reply.addProperty("Id", "img" + (++lastId));
            }
            return RestRequest.Reply.json(reply);
        });
    }

    private static String reader(RestRequest r) throws RestRequest.Failure {
        return ArticleArea.readerName(r.device(), r.server.state);
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", true);
        return reply;
    }

    /** Sets the reader's vote (1 or -1); 0 takes it back. */
    private static void vote(Map<String, Integer> votes, String reader, int vote) {
        if (vote == 0) {
            votes.remove(reader);
        } else {
            votes.put(reader, vote > 0 ? 1 : -1);
        }
    }

    private static int count(Map<String, Integer> votes, int vote) {
        int n = 0;
        for (int v : votes.values()) {
            if (v == vote) {
                n++;
            }
        }
        return n;
    }

    private Comment comment(String id) throws RestRequest.Failure {
        for (Comment comment : comments) {
            if (String.valueOf(comment.id).equals(id)) {
                return comment;
            }
        }
        throw new RestRequest.Failure(404, "No such comment " + id);
    }

    /** The thread of an article: its title, its comments in the order written, their count. */
    private synchronized JsonObject thread(Catalog catalog, String articleId, String reader) {
        Catalog.Article article = catalog.article(articleId);
        JsonArray list = new JsonArray();
        for (Comment comment : comments) {
            if (comment.articleId.equals(articleId)) {
                list.add(json(comment, reader));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Title", article != null ? article.title : "");
        reply.addProperty("Count", list.size());
        reply.add("Comments", list);
        return reply;
    }

    /** A new comment, or (method PostComment) the reader's comment answered by parentId changed. */
    private JsonObject post(RestRequest r) throws RestRequest.Failure {
        String reader = reader(r);
        JsonObject body = r.json().getAsJsonObject();
        String text = body.has("text") ? body.get("text").getAsString().trim() : "";
        if (text.isEmpty()) {
            throw new RestRequest.Failure(400, "The comment is empty");
        }
        synchronized (this) {
            Comment comment = new Comment();
            comment.id = ++lastId;
            comment.articleId = body.get("articleId").getAsString();
            comment.issueId = body.has("issueId") ? body.get("issueId").getAsString() : "";
            comment.author = reader;
            comment.text = text;
            if (body.has("parentId")) {
                comment.parent = comment(body.get("parentId").getAsString());
            }
            comments.add(comment);
            return json(comment, reader);
        }
    }

    private static JsonObject json(Comment comment, String reader) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", String.valueOf(comment.id));
        json.addProperty("ArticleId", comment.articleId);
        json.addProperty("IssueId", comment.issueId);
        json.addProperty("Nickname", comment.author);
        json.addProperty("Text", comment.text);
        json.addProperty("LikeItVotes", count(comment.votes, 1));
        json.addProperty("HateItVotes", count(comment.votes, -1));
        json.addProperty("UserVote", reader == null ? 0 : comment.votes.getOrDefault(reader, 0));
        json.addProperty("IsOwn", comment.author.equals(reader));
        if (comment.parent != null) {
            JsonObject parent = new JsonObject();
            parent.addProperty("Id", String.valueOf(comment.parent.id));
            parent.addProperty("Text", comment.parent.text);
            json.add("Parent", parent);
        }
        return json;
    }

    /** The reader's collections, "Read later" made on first use. */
    private List<Collection> of(String reader) {
        return collections.computeIfAbsent(reader, k -> {
            Collection readLater = new Collection();
            readLater.id = "readlater";
            readLater.name = "Read later";
            readLater.type = 1;
            List<Collection> list = new ArrayList<>();
            list.add(readLater);
            return list;
        });
    }

    private Collection collection(String reader, String id) throws RestRequest.Failure {
        for (Collection c : of(reader)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new RestRequest.Failure(404, "No such collection " + id);
    }

    private synchronized JsonArray collectionsJson(String reader) {
        JsonArray list = new JsonArray();
        for (Collection c : of(reader)) {
            list.add(collectionJson(c));
        }
        return list;
    }

    private static JsonObject collectionJson(Collection c) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("name", c.name);
        json.addProperty("type", c.type);
        json.addProperty("isPublic", c.isPublic);
        json.addProperty("count", c.articles.size());
        return json;
    }

    /** Puts the article in exactly the collections named. */
    private void bookmark(List<Collection> own, Catalog.Article article, Set<String> ids) throws RestRequest.Failure {
        for (String id : ids) {
            if (own.stream().noneMatch(c -> c.id.equals(id))) {
                throw new RestRequest.Failure(404, "No such collection " + id);
            }
        }
        for (Collection c : own) {
            if (ids.contains(c.id)) {
                c.articles.add(article.id);
            } else {
                c.articles.remove(article.id);
            }
        }
    }

    private Post post(String id) throws RestRequest.Failure {
        Post post = posts.get(id);
        if (post == null) {
            throw new RestRequest.Failure(404, "No such post " + id);
        }
        return post;
    }

    private static JsonObject json(Post post) {
        JsonObject json = new JsonObject();
        json.addProperty("articleId", post.id);
        json.add("content", post.content);
        json.addProperty("published", post.published);
        return json;
    }
}
