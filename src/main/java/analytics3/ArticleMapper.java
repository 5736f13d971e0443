/*
 * Puts twenty-two stateless conversion steps behind one Function: each shared instance carries a
 * kind number, and apply switches on it to turn a JSON element, a string, a list or an error into
 * a model object. Most kinds parse server JSON such as tracker lists, articles, auth provider
 * maps, settings, vote counts and social data. Kinds 6, 7, 17 and 20 take a Throwable, ignore it
 * and yield an empty value so that a failed load continues with empty data. The input is only
 * cast, so giving a kind the wrong input type fails with ClassCastException.
 */
package analytics3;

import android.text.TextUtils;

import app.catalog2.SubscriptionApi;
import app.article.DatedText;
import app.article.json.ArticleJsonParser;
import app.article2.EmptyArticleCheck;
import externalauth.ExternalAuthInfo;
import providers.CollectionProvider;
import json.JsonUtil;
import app.model.ArticleRecord;
import app.model.ArticleSettings;
import app.profile.Followers;
import app.profile.SocialInfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Function;

public final class ArticleMapper implements Function {

    public static final ArticleMapper CREATE_TRACKER = new ArticleMapper(0);
    public static final ArticleMapper PARSE_ARTICLE_LIST = new ArticleMapper(1);
    public static final ArticleMapper PARSE_TRACKER = new ArticleMapper(2);
    public static final ArticleMapper PARSE_ARTICLE_FROM_ARRAY = new ArticleMapper(3);
    public static final ArticleMapper PARSE_ARTICLE_INFO = new ArticleMapper(4);
    public static final ArticleMapper GET_URL = new ArticleMapper(5);
    public static final ArticleMapper EMPTY_ARRAY = new ArticleMapper(6);
    public static final ArticleMapper EMPTY_ARRAY_ALT = new ArticleMapper(7);
    public static final ArticleMapper PARSE_PROVIDERS = new ArticleMapper(8);
    public static final ArticleMapper GET_URL_ALT = new ArticleMapper(9);
    public static final ArticleMapper PARSE_SETTINGS = new ArticleMapper(10);
    public static final ArticleMapper GET_ID_STRING = new ArticleMapper(11);
    public static final ArticleMapper PARSE_RECORD = new ArticleMapper(12);
    public static final ArticleMapper PARSE_VOTES = new ArticleMapper(13);
    public static final ArticleMapper PARSE_STATS = new ArticleMapper(14);
    public static final ArticleMapper PARSE_SOCIAL = new ArticleMapper(15);
    public static final ArticleMapper PARSE_INFO = new ArticleMapper(16);
    public static final ArticleMapper EMPTY_FEEDBACK = new ArticleMapper(17);
    public static final ArticleMapper PARSE_FEEDBACK = new ArticleMapper(18);
    public static final ArticleMapper SORT_LIST = new ArticleMapper(19);
    public static final ArticleMapper EMPTY_MAP = new ArticleMapper(20);
    public static final ArticleMapper DRAFT_MAPPER = new ArticleMapper(21);

    /**
     * Chooses the branch in apply. Only 0 to 19 and 21 have their own case; 20 or any other value
     * falls through to default.
     */
    public final int kind;

    public ArticleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                // TrackingContext picks its sender from info.type as it is built, so the returned
                // context is ready for the tracking actions.
                TrackerInfo info = (TrackerInfo) o;

                return new TrackingContext(info);

            case 1:
                JsonElement articles = (JsonElement) o;

                List<TrackerInfo> infos = new ArrayList<>();
                // A non-array element, such as a single object or a JSON null, yields an empty
                // list instead of an error.
                if (articles.isJsonArray()) {
                    for (JsonElement s : articles.getAsJsonArray()) {
                        infos.add(TrackerInfo.EventParser.parse(s));
                    }
                }
                return infos;

            case 2:
                JsonElement tracker = (JsonElement) o;

                // Parses one tracker; EventParser needs the element to be a JSON object.
                return TrackerInfo.EventParser.parse(tracker);

            case 3:
                JsonElement response = (JsonElement) o;

                // Expects an object holding an "Articles" array and parses only its first entry.
                // An empty array makes get(0) throw, and a missing key makes the next call fail on
                // null.
                JsonObject obj = response.getAsJsonObject();
                JsonArray aArr = obj.getAsJsonArray("Articles");
                JsonObject articleJson = aArr.get(0).getAsJsonObject();

                return ArticleJsonParser.parseArticle(articleJson);

            case 4:
                JsonElement json = (JsonElement) o;

                JsonObject article = json.getAsJsonObject();
                DatedText info2 = new DatedText();
                JsonUtil.getIntValue(article, "ArticleNumber");
                info2.text = JsonUtil.getStringValue(article, "CID");
                final String dateStr = JsonUtil.getStringValue(article, "IssueDate");
                // A missing or empty IssueDate skips parsing, and the date stays unset.
                if (!TextUtils.isEmpty(dateStr)) {
                    try {
                        // The pattern has no zone, so the text is read in the device's default
                        // time zone; text that does not match is caught below and also leaves the
                        // date unset.
                        info2.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateStr);
                    } catch (Throwable t) {
                    }
                }

                return info2;

            case 5:
                JsonElement root = (JsonElement) o;

                // JsonObject.get returns null for a missing "url" key, so a reply without it
                // throws here.
                return root.getAsJsonObject().get("url").getAsString();

            case 6:
                Throwable e = (Throwable) o;

                // The error is dropped, and an empty array lets the next list-parsing step run
                // with no entries.
                return new JsonArray();
            case 7:
                Throwable err = (Throwable) o;

                // Same empty-array fallback as kind 6, under a separate shared instance.
                return new JsonArray();

            case 8:
                JsonElement element = (JsonElement) o;

                final HashMap<String, ExternalAuthInfo> map = new HashMap<>();
                JsonArray array = element.getAsJsonArray();
                for (JsonElement i : array) {
                    // Each array entry is turned back into text and bound to ExternalAuthInfo by a
                    // new Gson instance.
                    final ExternalAuthInfo authInfo = new Gson().fromJson(i.toString(), ExternalAuthInfo.class);
                    // The map is keyed by provider, so a later entry with the same provider
                    // replaces an earlier one.
                    map.put(authInfo.provider, authInfo);
                }
                return map;

            case 9:
                JsonElement item = (JsonElement) o;

                return item.getAsJsonObject().get("url").getAsString();

            case 10:
                JsonElement data = (JsonElement) o;

                JsonObject j = data.getAsJsonObject();
                // validate runs on the object before ArticleSettings is built from it.
                JsonUtil.validate(j);

                return new ArticleSettings(j);

            case 11:
                JsonElement response1 = (JsonElement) o;

                // getAsString also accepts a numeric id and returns its text form.
                return response1.getAsJsonObject().get("id").getAsString();

            case 12:
                JsonElement json5 = (JsonElement) o;

                final JsonObject obj5 = json5.getAsJsonObject();

                return new ArticleRecord(obj5);

            case 13:
                JsonObject json3 = ((JsonElement) o).getAsJsonObject();

                // The order is fixed: index 0 holds Vote, 1 LikeItVotes and 2 HateItVotes. Any
                // missing key throws, because get returns null.
                return new int[]{
                        json3.get("Vote").getAsInt(),
                        json3.get("LikeItVotes").getAsInt(),
                        json3.get("HateItVotes").getAsInt()};

            case 14:
                JsonElement json4 = (JsonElement) o;

                SubscriptionApi.ExternalAccount account;
                // A JSON null gives a default-constructed account instead of the null that Gson
                // would produce.
                if (json4.isJsonNull()) {
                    account = new SubscriptionApi.ExternalAccount();
                } else {
                    account = new Gson().fromJson(json4, SubscriptionApi.ExternalAccount.class);
                }
                return account;

            case 15:
                JsonElement json2 = (JsonElement) o;

                SocialInfo info3 = new SocialInfo();
                // SocialInfo fills itself in place from the element.
                info3.parse(json2);

                return info3;

            case 16:
                JsonElement obj4 = (JsonElement) o;
                JsonObject follow = obj4.getAsJsonObject();

                // Only the "info" member is handed to Followers.parse; other members of the reply
                // are ignored.
                return Followers.parse(follow.get("info"));

            case 17:
                Throwable throwable = (Throwable) o;
                // Ignores the error and returns a new, empty EmptyArticleCheck.
                return new EmptyArticleCheck();

            case 18:
                String result = (String) o;

                Gson gson = new Gson();

                // Reads the string as JSON text and binds it to EmptyArticleCheck with a new Gson
                // instance.
                return gson.fromJson(result, EmptyArticleCheck.class);

            case 19:
                List issues = (List) o;

                // Sorts a copy, so the caller's list keeps its order; CollectionComparator decides
                // the new order.
                final List orderedIssues = new ArrayList<>(issues);
                Collections.sort(orderedIssues, new CollectionProvider.CollectionComparator());
                return orderedIssues;

            // The post draft as stored in its cache file, read back as JSON.
            case 21:
                // Returns the parsed tree itself, not a model object. Malformed text throws a
                // JsonParseException subtype.
                return new com.google.gson.JsonParser().parse((String) o);

            default:
                Throwable error = (Throwable) o;

                // Reached by EMPTY_MAP (kind 20) and any unlisted kind; the input must still be a
                // Throwable for the cast to pass.
                return new HashMap<>(0);
        }
    }

    /** The post editor's names: a cached draft (JSON text) read as a post, and an empty post in place of a failed load. */
    public static final ArticleMapper FROM_TEMPLATE = PARSE_FEEDBACK;
    /**
     * This is the same instance as EMPTY_FEEDBACK, so it runs kind 17.
     */
    public static final ArticleMapper TO_EDITABLE_POST = EMPTY_FEEDBACK;
}
