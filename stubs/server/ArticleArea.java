// Part of the server stand-in (see StandInServer): reading articles (by id, in a list, as a
// translation, shared as a link, with the issue's counts and content restrictions) and the
// authors' social profiles (profile, followers, following them). Articles are the catalogue's;
// an article's author is a profile whose id is the author's name in lower case with dashes.
// An article's link is the reader's bookmark of it: a reader has at most BOOKMARKS_PER_ISSUE of
// one issue, BOOKMARKS in all; past that the link is refused with the text the app maps.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ArticleArea implements StandInServer.Area {

    static final int BOOKMARKS = 5;
    static final int BOOKMARKS_PER_ISSUE = 2;

    /** Profile id -> the readers following it (their names). */
    private final Map<String, Set<String>> followers = new LinkedHashMap<>();
    /** Reader -> the articles whose links they made (their bookmarks). */
    private final Map<String, Set<Catalog.Article>> bookmarks = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        Catalog catalog = server.catalog;
        server.rest("GET", "v1/articles/([^/]+)", r -> RestRequest.Reply.json(camel(catalog, article(catalog, r.group(1)))));
        server.rest("GET", "articles/GetItems", r -> RestRequest.Reply.json(items(catalog, r)));
        server.rest("GET", "articles/GetSelection", r -> {
            List<Catalog.Article> articles = listed(catalog, r.query("id"));
            if (articles.isEmpty()) {
                throw new RestRequest.Failure(404, "No such selection");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("issue", articles.get(0).issue().id());
            return RestRequest.Reply.json(reply);
        });
        server.rest("GET", "articles/GetArticle", r -> RestRequest.Reply.proxied(
                translated(catalog, article(catalog, r.query("key")), r.query("lng"))));
        server.rest("GET", "v1/articles/([^/]+)/directlink/?", r -> {
            Catalog.Article article = article(catalog, r.group(1));
            bookmark(reader(r), article);
            return RestRequest.Reply.json(link(server, article.id));
        });
        server.rest("GET", "v1/articles/directlink/?", r -> {
            List<Catalog.Article> articles = listed(catalog, r.query("articles"));
            if (articles.isEmpty()) {
                throw new RestRequest.Failure(404, "No such articles");
            }
            return RestRequest.Reply.json(link(server, r.query("articles").replaceAll(",+$", "")));
        });
        server.rest("GET", "articles/GetArticleStats", r -> RestRequest.Reply.json(stats(catalog, r)));
        server.rest("GET", "contentRestrictions/issues", r -> RestRequest.Reply.json(restrictions(catalog, r.query("issues"))));
        server.rest("GET", "social/get", r -> RestRequest.Reply.json(
                social(catalog, profileId(article(catalog, r.query("id")).author), reader(r))));
        server.rest("GET", "(?:social/profiles|v2/users)/([^/]+)/full", r ->
                RestRequest.Reply.json(social(catalog, known(catalog, r.group(1)), reader(r))));
        server.rest("POST", "social/profiles/([^/]+)/(follow|unfollow)", r -> {
            String profile = known(catalog, r.group(1));
            String reader = readerName(r.device(), server.state);
            synchronized (followers) {
                Set<String> set = followers.computeIfAbsent(profile, k -> new LinkedHashSet<>());
                if (r.group(2).equals("follow")) {
                    set.add(reader);
                } else {
                    set.remove(reader);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("info", userFollowers(profile, reader));
            return RestRequest.Reply.json(reply);
        });
        // An author's profile holds no collections; anyone else's are the social area's.
        server.rest("GET", "users/([^/]+)/collections", r ->
                authorName(catalog, r.group(1)) != null ? RestRequest.Reply.json(new JsonArray()) : null);
        server.files("a", r -> {
            Catalog.Article a = article(catalog, r.path);
            String html = "<html><body><h1>" + Xml.escape(a.title) + "</h1><p>" + Xml.escape(a.author)
                    + "</p><p>" + Xml.escape(a.text) + "</p></body></html>";
            return new RestRequest.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    static Catalog.Article article(Catalog catalog, String id) throws RestRequest.Failure {
        Catalog.Article article = id == null ? null : catalog.article(id);
        if (article == null) {
            throw new RestRequest.Failure(404, "No such article " + id);
        }
        return article;
    }

    /** The articles named in a comma-separated list (a trailing comma is allowed); unknown ids are left out. */
    static List<Catalog.Article> listed(Catalog catalog, String ids) {
        List<Catalog.Article> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                Catalog.Article article = catalog.article(id.trim());
                if (article != null) {
                    list.add(article);
                }
            }
        }
        return list;
    }

    /** The profile id of an author: the name in lower case, words joined by dashes. */
    static String profileId(String author) {
        return author.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    /** The articles written by the author with this profile id. */
    static List<Catalog.Article> byAuthor(Catalog catalog, String profileId) {
        List<Catalog.Article> list = new ArrayList<>();
        for (Catalog.Article article : catalog.articles()) {
            if (profileId(article.author).equals(profileId)) {
                list.add(article);
            }
        }
        return list;
    }

    static String authorName(Catalog catalog, String profileId) {
        List<Catalog.Article> articles = byAuthor(catalog, profileId);
        return articles.isEmpty() ? null : articles.get(0).author;
    }

    private static String known(Catalog catalog, String profileId) throws RestRequest.Failure {
        if (authorName(catalog, profileId) == null) {
            throw new RestRequest.Failure(404, "No such profile " + profileId);
        }
        return profileId;
    }

    /** The articles like this one: those of its section or by its author, newest first. */
    static List<Catalog.Article> similar(Catalog catalog, Catalog.Article article) {
        List<Catalog.Article> list = new ArrayList<>();
        for (Catalog.Article other : FeedArea.newestFirst(catalog)) {
            if (other != article && (other.section.equalsIgnoreCase(article.section) || other.author.equals(article.author))) {
                list.add(other);
            }
        }
        return list;
    }

    /** yyyyMMdd of the article's issue. */
    private static String day(Catalog.Article article) {
        return article.issue().date.replace("-", "");
    }

    private static JsonObject issue(Catalog.Article article) {
        Catalog.Issue issue = article.issue();
        JsonObject newspaper = new JsonObject();
        newspaper.addProperty("cid", issue.publication().cid);
        newspaper.addProperty("name", issue.publication().name);
        JsonObject json = new JsonObject();
        json.addProperty("version", 1);
        json.addProperty("date", day(article));
        json.add("newspaper", newspaper);
        return json;
    }

    /** The article in the camelCase shape of the feeds and v1/articles. */
    static JsonObject camel(Catalog catalog, Catalog.Article article) {
        JsonObject json = new JsonObject();
        json.addProperty("id", article.id);
        json.addProperty("title", article.title);
        json.addProperty("author", article.author);
        if (article.subtitle != null) {
            json.addProperty("subtitle", article.subtitle);
        }
        json.addProperty("language", article.issue().publication().language);
        JsonObject issue = issue(article);
        JsonObject page = new JsonObject();
        page.addProperty("name", String.valueOf(article.page));
        page.addProperty("number", article.page);
        issue.add("page", page);
        json.add("issue", issue);
        JsonObject author = new JsonObject();
        author.addProperty("name", article.author);
        author.addProperty("profileId", profileId(article.author));
        JsonObject publication = new JsonObject();
        publication.add("author", author);
        publication.addProperty("date", article.issue().date + "T00:00:00Z");
        json.add("publication", publication);
        JsonArray paragraphs = new JsonArray();
        for (String text : article.text.split("\n")) {
            JsonObject paragraph = new JsonObject();
            paragraph.addProperty("type", "text");
            paragraph.addProperty("text", text);
            paragraphs.add(paragraph);
        }
        // The pictures, each on the image server under its id (its region key), and a paragraph
        // naming it with its caption.
        JsonArray images = new JsonArray();
        for (int i = 0; i < article.images.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", article.id + "-" + (i + 1));
            image.addProperty("width", 640);
            image.addProperty("height", 400);
            images.add(image);
            JsonObject paragraph = new JsonObject();
            paragraph.addProperty("type", "image");
            paragraph.addProperty("imageId", article.id + "-" + (i + 1));
            paragraph.addProperty("caption", article.images.get(i));
            paragraphs.add(paragraph);
        }
        json.add("images", images);
        json.add("paragraphs", paragraphs);
        json.add("links", new com.google.gson.Gson().toJsonTree(article.links));
        JsonObject similars = new JsonObject();
        similars.addProperty("count", similar(catalog, article).size());
        json.add("similars", similars);
        json.add("analyticProfiles", profiles(catalog, "id"));
        return json;
    }

    /** The analytics profile an article is tracked by, which the app fetches by its id. */
    private static JsonArray profiles(Catalog catalog, String idKey) {
        JsonObject profile = new JsonObject();
        profile.addProperty(idKey, catalog.analyticProfile);
        JsonArray profiles = new JsonArray();
        profiles.add(profile);
        return profiles;
    }

    /** The article in the PascalCase shape of articles/GetItems. */
    static JsonObject pascal(Catalog catalog, Catalog.Article article) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", article.id);
        json.addProperty("ArticleId", article.id);
        json.addProperty("Title", article.title);
        json.addProperty("Byline", article.author);
        if (article.subtitle != null) {
            json.addProperty("Subtitle", article.subtitle);
        }
        JsonObject issue = new JsonObject();
        issue.addProperty("Id", article.issue().id());
        issue.addProperty("Title", article.issue().publication().name);
        issue.addProperty("Language", article.issue().publication().language);
        json.add("Issue", issue);
        JsonArray blocks = new JsonArray();
        for (String text : article.text.split("\n")) {
            blocks.add(text);
        }
        json.add("Blocks", blocks);
        json.addProperty("Rate", 0);
        json.addProperty("HateItVotes", 0);
        json.addProperty("LikeItVotes", 0);
        json.addProperty("CurrentUserVote", 0);
        json.addProperty("PostsCount", 0);
        json.addProperty("SimilarsCount", similar(catalog, article).size());
        json.addProperty("PageName", String.valueOf(article.page));
        json.addProperty("Page", article.page);
        json.addProperty("Section", article.section);
        json.addProperty("Language", article.issue().publication().language);
        JsonObject source = new JsonObject();
        source.addProperty("ChannelId", profileId(article.author));
        source.addProperty("CreatorName", article.author);
        source.addProperty("Created", article.issue().date + "T00:00:00Z");
        json.add("Source", source);
        // Its pictures, each with its caption, as in the camelCase shape.
        JsonArray images = new JsonArray();
        for (int i = 0; i < article.images.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("Id", article.id + "-" + (i + 1));
            image.addProperty("Width", 640);
            image.addProperty("Height", 400);
            image.addProperty("Title", article.images.get(i));
            images.add(image);
        }
        json.add("Images", images);
        // The related links, their keys capitalised.
        JsonArray links = new JsonArray();
        for (Map<String, String> link : article.links) {
            JsonObject pascalLink = new JsonObject();
            for (Map.Entry<String, String> field : link.entrySet()) {
                pascalLink.addProperty(Character.toUpperCase(field.getKey().charAt(0)) + field.getKey().substring(1), field.getValue());
            }
            links.add(pascalLink);
        }
        json.add("Links", links);
        json.add("AnalyticProfiles", profiles(catalog, "Id"));
        return json;
    }

    /** articles/GetItems: the listed articles, or the articles on the given pages of an issue. */
    private static JsonObject items(Catalog catalog, RestRequest r) {
        List<Catalog.Article> articles;
        if (r.query("articles") != null && !r.query("articles").isEmpty()) {
            articles = listed(catalog, r.query("articles"));
        } else {
            articles = new ArrayList<>();
            Catalog.Issue issue = catalog.issueById(r.query("issue"));
            Set<String> pages = new LinkedHashSet<>();
            if (r.query("pages") != null && !r.query("pages").isEmpty()) {
                for (String page : r.query("pages").split(",")) {
                    pages.add(page.trim());
                }
            }
            if (issue != null) {
                for (Catalog.Article article : issue.articles) {
                    if (pages.isEmpty() || pages.contains(String.valueOf(article.page))) {
                        articles.add(article);
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Catalog.Article article : articles) {
            list.add(pascal(catalog, article));
        }
        JsonObject reply = new JsonObject();
        reply.add("Articles", list);
        return reply;
    }

    /**
     * A translation: the article marked as being in the language asked for, its original language
     * kept. This stand-in has no translator, so the text is the original with the language named
     * before it.
     */
    private static JsonObject translated(Catalog catalog, Catalog.Article article, String language) {
        JsonObject json = camel(catalog, article);
        String original = article.issue().publication().language;
        String target = language == null || language.isEmpty() ? original : language;
        json.addProperty("language", target);
        json.addProperty("originalLanguage", original);
        if (!target.equalsIgnoreCase(original)) {
            json.addProperty("title", "[" + target + "] " + article.title);
            for (JsonElement paragraph : json.getAsJsonArray("paragraphs")) {
                JsonObject p = paragraph.getAsJsonObject();
                p.addProperty("text", "[" + target + "] " + p.get("text").getAsString());
            }
        }
        return json;
    }

    /** The article bookmarked by the reader (none for a request without a device), within the limits. */
    private synchronized void bookmark(String reader, Catalog.Article article) throws RestRequest.Failure {
        Set<Catalog.Article> own = bookmarks.computeIfAbsent(String.valueOf(reader), k -> new LinkedHashSet<>());
        if (reader == null || own.contains(article)) {
            return;
        }
        if (own.stream().filter(a -> a.issue() == article.issue()).count() >= BOOKMARKS_PER_ISSUE) {
            throw new RestRequest.Failure(400, "BookmarkLimitPerIssueExceeded");
        }
        if (own.size() >= BOOKMARKS) {
            throw new RestRequest.Failure(400, "BookmarkLimitExceeded");
        }
        own.add(article);
    }

    private static JsonObject link(StandInServer server, String ids) {
        JsonObject reply = new JsonObject();
        reply.addProperty("url", server.baseUrl() + "a/" + ids);
        return reply;
    }

    /**
     * The issue's articles page by page, with their comment and vote counts (none held here): the
     * pages asked for by their index (0 for the first), or every page; the region of an article
     * is its id, as in the issue's layout.
     */
    private static JsonArray stats(Catalog catalog, RestRequest r) throws RestRequest.Failure {
        Catalog.Issue issue = catalog.issueById(r.query("issue"));
        if (issue == null) {
            throw new RestRequest.Failure(404, "No such issue");
        }
        Set<Integer> wanted = new LinkedHashSet<>();
        if (r.query("articles") != null && !r.query("articles").isEmpty()) {
            for (String n : r.query("articles").split(",")) {
                wanted.add(Integer.parseInt(n.trim()) + 1);
            }
        }
        Map<Integer, JsonArray> pages = new LinkedHashMap<>();
        for (Catalog.Article article : issue.articles) {
            if (!wanted.isEmpty() && !wanted.contains(article.page)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("RegionId", article.id);
            entry.addProperty("ArticleId", article.id);
            entry.addProperty("Comments", 0);
            entry.addProperty("LikeIt", 0);
            entry.addProperty("HateIt", 0);
            pages.computeIfAbsent(article.page, k -> new JsonArray()).add(entry);
        }
        JsonArray reply = new JsonArray();
        for (JsonArray articles : pages.values()) {
            JsonObject page = new JsonObject();
            page.add("Articles", articles);
            reply.add(page);
        }
        return reply;
    }

    /** The restrictions of the issues asked for; an issue without any allows everything. */
    private static JsonArray restrictions(Catalog catalog, String issueIds) {
        JsonArray reply = new JsonArray();
        if (issueIds == null) {
            return reply;
        }
        for (String id : issueIds.split(",")) {
            Catalog.Issue issue = catalog.issueById(id.trim());
            if (issue == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("IssueId", issue.id());
            if (issue.restrictions != null) {
                for (Map.Entry<String, Boolean> flag : issue.restrictions.entrySet()) {
                    entry.addProperty(flag.getKey(), flag.getValue());
                }
            }
            reply.add(entry);
        }
        return reply;
    }

    /** The reader asking: the device's account, or its activation when it is a device account; null with no token. */
    static String reader(RestRequest r) {
        try {
            return readerName(r.device(), r.server.state);
        } catch (RestRequest.Failure e) {
            return null;
        }
    }

    static String readerName(State.Device device, State state) {
        State.Account account = state.account(device.account);
        if (account != null) {
            return account.firstName != null ? account.firstName + " " + account.lastName : account.email;
        }
        return "Reader " + device.activationNumber.substring(0, 4);
    }

    private static JsonObject summary(String nickname, String profileId) {
        JsonObject json = new JsonObject();
        json.addProperty("Nickname", nickname);
        json.addProperty("ProfileId", profileId);
        return json;
    }

    private JsonObject userFollowers(String profile, String reader) {
        JsonArray list = new JsonArray();
        boolean following;
        synchronized (followers) {
            Set<String> set = followers.getOrDefault(profile, new LinkedHashSet<>());
            for (String name : set) {
                list.add(summary(name, profileId(name)));
            }
            following = reader != null && set.contains(reader);
        }
        JsonObject json = new JsonObject();
        json.addProperty("IsFollowing", following);
        json.add("Followers", list);
        json.addProperty("FollowersTotal", list.size());
        json.addProperty("FollowersOtherCount", 0);
        json.add("Follows", new JsonArray());
        json.addProperty("FollowsTotal", 0);
        json.addProperty("FollowsOtherCount", 0);
        return json;
    }

    /** An author's social profile with its followers, as social/get and the profile calls answer. */
    private JsonObject social(Catalog catalog, String profile, String reader) {
        JsonObject followers = userFollowers(profile, reader);
        JsonObject info = summary(authorName(catalog, profile), profile);
        // The public info: the sections the author writes in, at the publication of their articles.
        Set<String> sections = new LinkedHashSet<>();
        for (Catalog.Article article : byAuthor(catalog, profile)) {
            sections.add(article.section);
        }
        JsonObject publicInfo = new JsonObject();
        publicInfo.addProperty("title", String.join(", ", sections));
        publicInfo.addProperty("Company", byAuthor(catalog, profile).get(0).issue().publication().name);
        info.add("PublicInfo", publicInfo);
        info.addProperty("IsCurrentUser", false);
        info.addProperty("FollowedByCurrentUser", followers.get("IsFollowing").getAsBoolean());
        JsonObject reply = new JsonObject();
        reply.add("SocialInfo", info);
        reply.add("UserFollowers", followers);
        return reply;
    }
}
