// Part of the server stand-in (see StandInServer): the article feeds (home feed, latest news,
// categories, similar stories, monitors, opinions, an author's profile feed), paged over the
// catalogue's articles, newest issue first. A feed's token names the position of its next page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class FeedArea implements StandInServer.Area {

    /** The most articles the home feed gives in one page, whatever the app asks for. */
    static final int HOME_PAGE = 6;

    /** Opinion id -> the readers following it. */
    private final java.util.Map<Long, Set<String>> opinionFollowers = new java.util.LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        Catalog catalog = server.catalog;
        server.rest("GET", "v1/homefeed/items", r -> home(catalog, r));
        server.rest("GET", "preload", r -> RestRequest.Reply.json(page(catalog, newestFirst(catalog), "home", 0, HOME_PAGE, true)));
        server.rest("POST", "v1/homefeed/token", r -> {
            JsonElement token = r.json().isJsonObject() ? r.json().getAsJsonObject().get("token") : null;
            if (token == null || offset(token.getAsString(), "home", newestFirst(catalog).size()) < 0) {
                throw new RestRequest.Failure(400, "Unknown token");
            }
            return RestRequest.Reply.noContent();
        });
        server.rest("GET", "v1/publications/feed/latest-news", r -> {
            List<Catalog.Article> all = newestFirst(catalog);
            int start = Math.max(0, offset(r.query("token"), "latest", all.size()));
            return RestRequest.Reply.json(page(catalog, all, "latest", start, r.queryInt("limit", 18), false));
        });
        server.rest("GET", "v1/categories/([^/]+)(?:/locales/([^/]+))?/feed/items", r -> {
            return offsetPage(catalog, category(catalog, r.group(1), r.group(2)), "items", r);
        });
        server.rest("GET", "articles/([^/]+)/similars", r -> {
            return offsetPage(catalog, ArticleArea.similar(catalog, ArticleArea.article(catalog, r.group(1))), "Items", r);
        });
        server.rest("GET", "TopNewsFeed/GetMonitorArticles", r -> {
            return tokenPage(catalog, category(catalog, r.query("monitor"), null), "monitor", "Articles", r);
        });
        server.rest("GET", "social/profiles/([^/]+)/feed", r -> {
            List<Catalog.Article> list = ArticleArea.byAuthor(catalog, r.group(1));
            if (list.isEmpty()) {
                throw new RestRequest.Failure(404, "No such profile " + r.group(1));
            }
            return tokenPage(catalog, list, "profile", "FeedItems", r);
        });
        server.rest("GET", "Opinions", r -> {
            Catalog.Opinion opinion = opinion(catalog, r.query("webname"));
            JsonObject reply = opinionJson(opinion, r);
            reply.add("Tags", new JsonArray());
            reply.add("FeaturedComment", com.google.gson.JsonNull.INSTANCE);
            JsonArray ids = new JsonArray();
            for (String id : opinion.articles.subList(0, Math.min(20, opinion.articles.size()))) {
                ids.add(id);
            }
            reply.add("Articles", ids);
            return RestRequest.Reply.json(reply);
        });
        server.rest("GET", "Opinions/(\\d+)/articles", r -> {
            Catalog.Opinion opinion = opinion(catalog, Long.parseLong(r.group(1)));
            // The app asks from the count it has plus one.
            int start = Math.max(0, r.queryInt("startIndex", 0) - 1);
            JsonArray ids = new JsonArray();
            for (int i = start; i < Math.min(opinion.articles.size(), start + r.queryInt("pageSize", 20)); i++) {
                ids.add(opinion.articles.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("ArticleIds", ids);
            return RestRequest.Reply.proxied(reply);
        });
        server.rest("GET", "Opinions/(\\d+)/(leaders|followers)", r -> {
            Catalog.Opinion opinion = opinion(catalog, Long.parseLong(r.group(1)));
            List<String> names = new ArrayList<>();
            if (r.group(2).equals("leaders")) {
                for (String id : opinion.articles) {
                    Catalog.Article article = catalog.article(id);
                    if (article != null && !names.contains(article.author)) {
                        names.add(article.author);
                    }
                }
            } else {
                names.addAll(followersOf(opinion.id));
            }
            int skip = r.queryInt("skip", 0);
            JsonArray items = new JsonArray();
            for (int i = skip; i < Math.min(names.size(), skip + r.queryInt("take", 50)); i++) {
                JsonObject user = new JsonObject();
                user.addProperty("Nickname", names.get(i));
                user.addProperty("ProfileId", ArticleArea.profileId(names.get(i)));
                items.add(user);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Total", names.size());
            reply.addProperty("OtherCount", 0);
            reply.add("Items", items);
            return RestRequest.Reply.proxied(reply);
        });
        server.rest("POST", "Opinions/(\\d+)/(follow|unfollow)", r -> {
            Catalog.Opinion opinion = opinion(catalog, Long.parseLong(r.group(1)));
            String reader = ArticleArea.readerName(r.device(), server.state);
            synchronized (opinionFollowers) {
                Set<String> set = opinionFollowers.computeIfAbsent(opinion.id, k -> new LinkedHashSet<>());
                if (r.group(2).equals("follow")) {
                    set.add(reader);
                } else {
                    set.remove(reader);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("Opinion", opinionJson(opinion, r));
            return RestRequest.Reply.proxied(reply);
        });
    }

    /** A page of a feed paged by offset and limit: {listKey:[entries]}. */
    private static RestRequest.Reply offsetPage(Catalog catalog, List<Catalog.Article> list, String listKey, RestRequest r) {
        int start = Math.min(list.size(), r.queryInt("offset", 0));
        JsonObject reply = new JsonObject();
        reply.add(listKey, items(catalog, list.subList(start, Math.min(list.size(), start + r.queryInt("limit", 20))), false));
        return RestRequest.Reply.json(reply);
    }

    /** A page of a feed paged by token and page size: {listKey:[entries],"Token":next}. */
    private static RestRequest.Reply tokenPage(Catalog catalog, List<Catalog.Article> list, String feed, String listKey, RestRequest r) {
        int start = Math.max(0, offset(r.query("token"), feed, list.size()));
        int end = Math.min(list.size(), start + r.queryInt("pageSize", 20));
        JsonObject reply = new JsonObject();
        reply.add(listKey, items(catalog, list.subList(start, end), false));
        reply.addProperty("Token", feed + "-" + end);
        return RestRequest.Reply.json(reply);
    }

    /** A page of a collection's items paged by startToken and limit: {"Items":[entries],"Meta":{"LastToken":next}}. */
    static RestRequest.Reply collectionPage(Catalog catalog, List<Catalog.Article> list, String feed, RestRequest r) {
        int start = Math.max(0, offset(r.query("startToken"), feed, list.size()));
        int end = Math.min(list.size(), start + r.queryInt("limit", 18));
        JsonObject meta = new JsonObject();
        meta.addProperty("LastToken", feed + "-" + end);
        JsonObject reply = new JsonObject();
        reply.add("Items", items(catalog, list.subList(start, end), false));
        reply.add("Meta", meta);
        return RestRequest.Reply.proxied(reply);
    }

    /** Every article of the catalogue, the newest issue first, each issue in page order. */
    static List<Catalog.Article> newestFirst(Catalog catalog) {
        List<Catalog.Article> all = catalog.articles();
        all.sort(Comparator.comparing((Catalog.Article a) -> a.issue().date).reversed());
        return all;
    }

    /** The position a token names ("home-6"), 0 for none; -1 when it is not a token of this feed or lies past its end. */
    static int offset(String token, String feed, int size) {
        if (token == null || token.isEmpty()) {
            return 0;
        }
        if (!token.startsWith(feed + "-")) {
            return -1;
        }
        try {
            int offset = Integer.parseInt(token.substring(feed.length() + 1));
            return offset >= 0 && offset <= size ? offset : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * v1/homefeed/items: direction 1 gives the page after the token, -1 the page before it; a
     * limit of 0 only checks the token (no content when the token is unknown). An article to
     * inject comes first on the first page.
     */
    private static RestRequest.Reply home(Catalog catalog, RestRequest r) throws RestRequest.Failure {
        List<Catalog.Article> all = newestFirst(catalog);
        int limit = r.queryInt("limit", 20);
        int at = offset(r.query("token"), "home", all.size());
        if (limit == 0) {
            if (at < 0 || r.query("token") == null || r.query("token").isEmpty()) {
                return RestRequest.Reply.noContent();
            }
            return RestRequest.Reply.json(page(catalog, all, "home", at, 0, true));
        }
        at = Math.max(0, at);
        Catalog.Article inject = r.query("injectArticleId") == null ? null : catalog.article(r.query("injectArticleId"));
        if (inject != null && at == 0) {
            all.remove(inject);
            all.add(0, inject);
        }
        int count = Math.min(limit, HOME_PAGE);
        if (r.queryInt("direction", 1) < 0) {
            int start = Math.max(0, at - count);
            JsonObject reply = page(catalog, all, "home", start, at - start, true);
            return RestRequest.Reply.json(reply);
        }
        JsonObject reply = page(catalog, all, "home", at, count, true);
        if (at == 0) {
            // The reader's onboarding row, in the form the app reads it, ends the first page.
            JsonObject row = new JsonObject();
            row.addProperty("id", "onboarding");
            row.addProperty("type", 14);
            row.addProperty("token", "onboarding");
            JsonObject data = new JsonObject();
            data.addProperty("onboardingStatus", DeviceArea.onboardingStatus(r));
            row.add("data", data);
            reply.getAsJsonArray("items").add(row);
        }
        return RestRequest.Reply.json(reply);
    }

    /** One page of a feed: {"meta":{"firstToken","lastToken"},"items":[...]}. */
    static JsonObject page(Catalog catalog, List<Catalog.Article> all, String feed, int start, int count, boolean sections) {
        int end = Math.min(all.size(), start + count);
        JsonObject meta = new JsonObject();
        meta.addProperty("firstToken", feed + "-" + start);
        meta.addProperty("lastToken", feed + "-" + end);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        reply.add("items", items(catalog, all.subList(Math.min(start, end), end), sections));
        return reply;
    }

    /** Feed entries {"id","type":1,"data":article} (with the article's section when asked). */
    static JsonArray items(Catalog catalog, List<Catalog.Article> articles, boolean sections) {
        JsonArray items = new JsonArray();
        for (Catalog.Article article : articles) {
            JsonObject item = new JsonObject();
            item.addProperty("id", article.id);
            item.addProperty("type", 1);
            item.add("data", ArticleArea.camel(catalog, article));
            if (sections) {
                JsonObject section = new JsonObject();
                section.addProperty("id", article.section.toLowerCase());
                section.addProperty("title", article.section);
                section.addProperty("type", 6);
                item.add("section", section);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The articles of a category: those whose section is the category (a tag's id or name, or
     * an interest's number, its place in the tags from 1), in the locale's language when one is
     * given ("en" or "en-US").
     */
    static List<Catalog.Article> category(Catalog catalog, String id, String locale) throws RestRequest.Failure {
        String name = id;
        for (Catalog.Tag tag : catalog.tags) {
            if (tag.id.equalsIgnoreCase(id) || id.equals(String.valueOf(catalog.tags.indexOf(tag) + 1))) {
                name = tag.name;
            }
        }
        List<Catalog.Article> list = new ArrayList<>();
        for (Catalog.Article article : newestFirst(catalog)) {
            String language = article.issue().publication().language;
            if (article.section.equalsIgnoreCase(name)
                    && (locale == null || locale.toLowerCase().startsWith(language))) {
                list.add(article);
            }
        }
        return list;
    }

    private static Catalog.Opinion opinion(Catalog catalog, String webName) throws RestRequest.Failure {
        for (Catalog.Opinion opinion : catalog.opinions) {
            if (opinion.webName.equalsIgnoreCase(webName)) {
                return opinion;
            }
        }
        throw new RestRequest.Failure(404, "No such opinion " + webName);
    }

    private static Catalog.Opinion opinion(Catalog catalog, long id) throws RestRequest.Failure {
        for (Catalog.Opinion opinion : catalog.opinions) {
            if (opinion.id == id) {
                return opinion;
            }
        }
        throw new RestRequest.Failure(404, "No such opinion " + id);
    }

    private List<String> followersOf(long opinionId) {
        synchronized (opinionFollowers) {
            return new ArrayList<>(opinionFollowers.getOrDefault(opinionId, new LinkedHashSet<>()));
        }
    }

    private JsonObject opinionJson(Catalog.Opinion opinion, RestRequest r) {
        String reader = ArticleArea.reader(r);
        List<String> followers = followersOf(opinion.id);
        JsonObject json = new JsonObject();
        json.addProperty("OpinionId", opinion.id);
        json.addProperty("Title", opinion.title);
        json.addProperty("WebName", opinion.webName);
        json.addProperty("Text", opinion.text);
        json.addProperty("NumberOfFollowers", followers.size());
        json.addProperty("NumberOfComments", 0);
        json.addProperty("FollowedByCurrentUser", reader != null && followers.contains(reader));
        return json;
    }
}
