// Part of the server stand-in (see StandInServer): article search (search/GetArticles, v2/search),
// search suggestions, and the personalization tags (the user's tags, recommended tags, tag search),
// all over the held catalogue.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class SearchArea implements StandInServer.Area {

    private Catalog catalog;
    private State state;

    @Override
    public void register(StandInServer server) {
        catalog = server.catalog;
        state = server.state;
        server.rest("GET", "search/GetArticles", this::getArticles);
        server.rest("GET", "v2/search", this::searchV2);
        server.rest("GET", "search/suggestions", this::suggestions);
        server.rest("GET", "personalization/v1/user/tags", this::userTags);
        server.rest("POST", "personalization/v1/tags/recommend", this::recommend);
        server.rest("GET", "personalization/v1/tags/search", this::searchTags);
    }

    /** R51: the ids of the matching articles, as Items[].RegionId, one page from RowNumber. */
    private RestRequest.Reply getArticles(RestRequest request) throws RestRequest.Failure {
        request.device();
        List<Catalog.Article> found = find(request.query("SearchText"), "Date".equals(request.query("OrderBy")));
        JsonArray items = new JsonArray();
        for (Catalog.Article article : page(found, request.queryInt("RowNumber", 0), request.queryInt("PageSize", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("RegionId", article.id);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("Items", items);
        return RestRequest.Reply.json(reply);
    }

    /** The most results v2/search answers at once; its continuation token says where the next page starts. */
    static final int V2_PAGE = 4;

    /** R52: the matching articles from the ContinuationToken offset, the next offset and the query's words. */
    private RestRequest.Reply searchV2(RestRequest request) throws RestRequest.Failure {
        request.device();
        String query = request.query("Query");
        List<Catalog.Article> found = find(query, "Date".equals(request.query("SortOrder")));
        int offset = request.queryInt("ContinuationToken", 0);
        JsonArray items = new JsonArray();
        for (Catalog.Article article : page(found, offset, Math.min(V2_PAGE, request.queryInt("Limit", V2_PAGE)))) {
            items.add(ArticleArea.camel(catalog, article));
        }
        JsonArray tokens = new JsonArray();
        for (String word : words(query)) {
            tokens.add(word);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("continuationToken", offset + items.size());
        reply.add("queryTokens", tokens);
        reply.add("items", items);
        return RestRequest.Reply.json(reply);
    }

    /** R53: titles and tag names holding the typed text; for no text, the tag names. */
    private RestRequest.Reply suggestions(RestRequest request) throws RestRequest.Failure {
        request.device();
        String query = lower(request.query("query"));
        int limit = request.queryInt("limit", 8);
        Set<String> values = new LinkedHashSet<>();
        for (Catalog.Tag tag : catalog.tags) {
            if (tag.name.toLowerCase(Locale.ROOT).contains(query)) {
                values.add(tag.name);
            }
        }
        if (!query.isEmpty()) {
            for (Catalog.Publication publication : catalog.publications) {
                if (publication.name.toLowerCase(Locale.ROOT).contains(query)) {
                    values.add(publication.name);
                }
            }
            for (Catalog.Article article : catalog.articles()) {
                if (article.title.toLowerCase(Locale.ROOT).contains(query)) {
                    values.add(article.title);
                }
            }
        }
        JsonArray items = new JsonArray();
        for (String value : values) {
            if (items.size() == limit) {
                break;
            }
            JsonObject item = new JsonObject();
            item.addProperty("value", value);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return RestRequest.Reply.json(reply);
    }

    /** R28: the tags the device follows, a bare array. */
    private RestRequest.Reply userTags(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        JsonArray tags = new JsonArray();
        synchronized (state) {
            for (int id : state.followedTags.getOrDefault(device.activationNumber, Set.of())) {
                tags.add(tagJson(id));
            }
        }
        return RestRequest.Reply.json(tags);
    }

    /**
     * R29: the tags found in the same publications as the selected ones (most articles first),
     * neither selected nor displayed; with none selected, every tag by its number of articles.
     */
    private RestRequest.Reply recommend(RestRequest request) throws RestRequest.Failure {
        request.device();
        JsonElement body = request.json();
        if (!body.isJsonObject()) {
            throw new RestRequest.Failure(400, "Bad request");
        }
        Set<Integer> selected = ids(body.getAsJsonObject().get("selectedTags"));
        Set<Integer> displayed = ids(body.getAsJsonObject().get("displayedTags"));
        int limit = body.getAsJsonObject().has("limit") ? body.getAsJsonObject().get("limit").getAsInt() : 150;
        Map<Integer, Integer> weight = new LinkedHashMap<>();
        for (Catalog.Publication publication : catalog.publications) {
            Set<Integer> present = new LinkedHashSet<>();
            for (Catalog.Issue issue : publication.issues) {
                for (Catalog.Article article : issue.articles) {
                    int id = tagOfSection(article.section);
                    if (id > 0) {
                        present.add(id);
                    }
                }
            }
            boolean related = selected.isEmpty() || present.stream().anyMatch(selected::contains);
            for (Catalog.Issue issue : publication.issues) {
                for (Catalog.Article article : issue.articles) {
                    int id = tagOfSection(article.section);
                    if (related && id > 0 && !selected.contains(id) && !displayed.contains(id)) {
                        weight.merge(id, 1, Integer::sum);
                    }
                }
            }
        }
        List<Integer> ids = new ArrayList<>(weight.keySet());
        ids.sort(Comparator.comparing((Integer id) -> -weight.get(id)).thenComparing(id -> id));
        JsonArray tags = new JsonArray();
        for (int id : ids.subList(0, Math.min(limit, ids.size()))) {
            tags.add(tagJson(id));
        }
        JsonObject reply = new JsonObject();
        reply.add("recommendedTags", tags);
        return RestRequest.Reply.json(reply);
    }

    /** R30: the tags whose names hold the query, one page from offset. */
    private RestRequest.Reply searchTags(RestRequest request) throws RestRequest.Failure {
        request.device();
        String query = lower(request.query("query"));
        List<Integer> found = new ArrayList<>();
        for (int id = 1; id <= catalog.tags.size(); id++) {
            if (!query.isEmpty() && catalog.tags.get(id - 1).name.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(id);
            }
        }
        JsonArray items = new JsonArray();
        for (int id : page(found, request.queryInt("offset", 0), request.queryInt("limit", 150))) {
            items.add(tagJson(id));
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return RestRequest.Reply.json(reply);
    }

    /**
     * The held articles whose title, text, author or section (a story's tag) hold every word of
     * the query: by relevance (title words count most, then author, then text and section), or
     * newest issue first.
     */
    private List<Catalog.Article> find(String query, boolean byDate) {
        List<String> words = words(query);
        Map<Catalog.Article, Integer> score = new LinkedHashMap<>();
        for (Catalog.Article article : catalog.articles()) {
            int total = 0;
            for (String word : words) {
                int s = (holds(article.title, word) ? 3 : 0) + (holds(article.author, word) ? 2 : 0)
                        + (holds(article.text, word) ? 1 : 0) + (holds(article.section, word) ? 1 : 0);
                if (s == 0) {
                    total = 0;
                    break;
                }
                total += s;
            }
            if (total > 0) {
                score.put(article, total);
            }
        }
        Comparator<Catalog.Article> newest = Comparator.comparing((Catalog.Article a) -> a.issue().date).reversed()
                .thenComparing(a -> a.page);
        List<Catalog.Article> found = new ArrayList<>(score.keySet());
        found.sort(byDate ? newest : Comparator.comparing((Catalog.Article a) -> -score.get(a)).thenComparing(newest));
        return found;
    }

    private static List<String> words(String query) {
        List<String> words = new ArrayList<>();
        for (String word : lower(query).split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** Whether a word of the text starts with the (lower-case) word. */
    private static boolean holds(String text, String word) {
        return Pattern.compile("(^|[^\\p{L}\\p{N}])" + Pattern.quote(word)).matcher(lower(text)).find();
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return all.subList(from, Math.min(all.size(), from + Math.max(0, limit)));
    }

    /** A tag as the app reads it; its number is its place in the catalogue's tags, from 1. */
    private JsonObject tagJson(int id) {
        Catalog.Tag tag = catalog.tags.get(id - 1);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("displayName", tag.name);
        json.addProperty("description", "");
        return json;
    }

    /** The number of the tag named as the section, 0 for none. */
    private int tagOfSection(String section) {
        for (int id = 1; id <= catalog.tags.size(); id++) {
            if (catalog.tags.get(id - 1).name.equalsIgnoreCase(section)) {
                return id;
            }
        }
        return 0;
    }

    private Set<Integer> ids(JsonElement array) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                if (id.getAsInt() > 0 && id.getAsInt() <= catalog.tags.size()) {
                    ids.add(id.getAsInt());
                }
            }
        }
        return ids;
    }
}
