/*
 * Puts twenty-two conversion steps behind one Function whose apply switches on a fixed kind. The
 * steps parse tracker lists, articles, tokens, opinions, social data and radio settings from JSON.
 * They also turn an XML status reply into e_2.a or an f_2 and wrap an XML page element in a
 * BackgroundTask inside a CallableObservable. Kinds 9, 16, 18 and 21 take a Throwable and return
 * an empty value instead. ContentLoader uses LIST_TO_OBSERVABLE to pass an issue's fetched list on
 * to ArticleFetcher.
 */
package analytics3;

import android.text.TextUtils;
import android.util.Pair;

import app.access.NullableValue;
import app.access.SubscriptionState;
import app.catalog2.HomeFeedApi;
import app.article.json.ArticleJsonParser;
import app.article2.Article;
import app.article2.EmptyArticleCheck;
import json.JsonUtil;
import app.paging.OpinionList;
import app.model.RadioConfig;
import opinions.Opinion;
import app.profile.SocialInfo;
import app.profile.UserSummary;
import app.worker.BackgroundTask;
import xml.XmlElement;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jk.b_2;
import jk.p_2;

import io.reactivex.functions.Function;

import rk.e_2;
import rk.f_2;

import singles.CallableObservable;

public final class ParsingMapper implements Function {

    public static final ParsingMapper LIST_TO_OBSERVABLE = new ParsingMapper(0);
    public static final ParsingMapper PAGES_OBSERVABLE = new ParsingMapper(1);
    public static final ParsingMapper STATUS_RESULT = new ParsingMapper(2);
    public static final ParsingMapper PARSE_ARTICLES = new ParsingMapper(3);
    public static final ParsingMapper PARSE_ARTICLE = new ParsingMapper(4);
    public static final ParsingMapper PARSE_ARTICLE_DETAILS = new ParsingMapper(5);
    public static final ParsingMapper GET_ITEMS = new ParsingMapper(6);
    public static final ParsingMapper GET_ITEMS_ALT = new ParsingMapper(7);
    public static final ParsingMapper GET_KEY = new ParsingMapper(8);
    public static final ParsingMapper EMPTY_MAP = new ParsingMapper(9);
    public static final ParsingMapper GET_TOKEN = new ParsingMapper(10);
    public static final ParsingMapper GET_ID = new ParsingMapper(11);
    public static final ParsingMapper PARSE_ITEM = new ParsingMapper(12);
    public static final ParsingMapper GET_HEADER = new ParsingMapper(13);
    public static final ParsingMapper GET_IMAGE_ID = new ParsingMapper(14);
    public static final ParsingMapper PARSE_SOCIAL_INFO = new ParsingMapper(15);
    public static final ParsingMapper EMPTY_COMMENTS = new ParsingMapper(16);
    public static final ParsingMapper BUILD_IMAGE_COMMENT = new ParsingMapper(17);
    public static final ParsingMapper NULL_JSON = new ParsingMapper(18);
    public static final ParsingMapper PARSE_PAIR = new ParsingMapper(19);
    public static final ParsingMapper PARSE_CONFIG = new ParsingMapper(20);
    public static final ParsingMapper EMPTY_HASH_MAP = new ParsingMapper(21);

    /**
     * Only 0 to 20 have their own case; 21 and any other value reach default.
     */
    public final int kind;

    public ParsingMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                // The whole list goes to p_2.i. ContentLoader places this step between the issue
                // fetch and ArticleFetcher in mode 1.
                return p_2.i((List) o);

            case 1:
                XmlElement pageElement = (XmlElement) o;

                BackgroundTask task = new BackgroundTask(pageElement);

                return new CallableObservable<>(task, 1);

            case 2:
                // A missing value leaves result empty, and the check below then takes the f_2
                // branch with an empty message.
                Object value = ((NullableValue) o).value;
                String result = "";
                if (value != null) {
                    result = ((XmlElement) value).getChild("status").text;
                }

                b_2 status;

                // The prefix check ignores case, so "OK", "ok" and "Okay" all take the e_2.a
                // branch. Anything else becomes an f_2 holding a RuntimeException whose message is
                // the status text.
                if (!TextUtils.isEmpty(result) && result.toLowerCase().startsWith("ok")) {
                    status = e_2.a;
                } else {
                    RuntimeException t = new RuntimeException(result);
                    status = new f_2(t);
                }
                return status;

            case 3:
                JsonElement articles = (JsonElement) o;

                List<TrackerInfo> infos = new ArrayList<>();
                // Same as ArticleMapper kind 1: non-array input gives an empty list.
                if (articles.isJsonArray()) {
                    for (JsonElement s : articles.getAsJsonArray()) {
                        infos.add(TrackerInfo.EventParser.parse(s));
                    }
                }
                return infos;

            case 4:
                JsonElement object = (JsonElement) o;

                // Kinds 4 and 5 run the same code; both need a JSON object.
                return ArticleJsonParser.parseArticle(object.getAsJsonObject());

            case 5:
                JsonElement parsed = (JsonElement) o;

                return ArticleJsonParser.parseArticle(parsed.getAsJsonObject());

            case 6:
                JsonElement json = (JsonElement) o;

                // Returns the raw "items" member, which is null when the key is absent, instead of
                // throwing.
                return json.getAsJsonObject().get("items");

            case 7:
                JsonElement res = (JsonElement) o;

                return res.getAsJsonObject().get("items");

            case 8:
                JsonElement key = (JsonElement) o;

                // The key name "Key" is case-sensitive, and a missing key throws on the null
                // result.
                return key.getAsJsonObject().get("Key").getAsString();

            case 9:
                Throwable e = (Throwable) o;

                return new HashMap<>();

            case 10:
                JsonElement json4 = (JsonElement) o;
                // reading the field initializes HomeFeedApi
                Object lock = HomeFeedApi.cacheLock;
                // Returns "" when the path holds no token, as set by the default argument.
                return JsonUtil.getStringAtPath(json4, "token", "");

            case 11:
                JsonElement json3 = (JsonElement) o;

                return json3.getAsJsonObject().get("id").getAsString();

            case 12:
                JsonElement json2 = (JsonElement) o;
                // A Java null passes through as null, but a JSON null literal still reaches
                // getAsJsonObject and throws.
                return json2 == null ? null : new Opinion(json2.getAsJsonObject());

            case 13:
                SubscriptionState state = (SubscriptionState) o;

                // The isActive flag is returned boxed as a Boolean.
                return state.isActive;

            case 14:
                JsonElement json1 = (JsonElement) o;

                return json1.getAsJsonObject().get("ImageId").getAsString();

            case 15:
                JsonElement json5 = (JsonElement) o;
                // The summary is built from the "SocialInfo" member, and the follow flag is then
                // read separately by dotted path from the whole reply.
                UserSummary summary = new UserSummary(json5.getAsJsonObject().get("SocialInfo"));
                summary.followedByCurrentUser = JsonUtil.getBooleanAtPath(json5, "UserFollowers.IsFollowing");

                return summary;

            case 16:
                Throwable err = (Throwable) o;
                return new EmptyArticleCheck();

            case 17:
                String a = (String) o;
                // The incoming string becomes the image id of a new paragraph of type "image".
                Article.Paragraph paragraph = new Article.Paragraph();
                paragraph.setType("image");
                paragraph.setImageId(a);
                return paragraph;

            case 18:
                Throwable throwable = (Throwable) o;

                // The error is replaced by the JsonNull singleton, so the chain continues with a
                // JSON null value.
                return JsonNull.INSTANCE;

            case 19:
                Pair pair = (Pair) o;

                SocialInfo socialInfo = new SocialInfo();
                // first must hold the social info element and second the opinions array; the true
                // flag is passed to OpinionList.parse as given.
                socialInfo.parse((JsonElement) pair.first);
                socialInfo.opinions = OpinionList.parse(((JsonElement) pair.second).getAsJsonArray(), true);

                return socialInfo;

            case 20:
                final JsonElement root = (JsonElement) o;
                final RadioConfig radioConfig = new RadioConfig();
                radioConfig.imageServerUrl = JsonUtil.getStringAtPath(root, "config.imageServer.download.url", "");
                String baseUrl = JsonUtil.getStringAtPath(root, "config.radio.baseUrl", "");
                String radioProviderId = JsonUtil.getStringAtPath(root, "config.radio.providerId", "");
                // Joins the base URL, the lowercased provider id and a slash; a base of "b/" and
                // an id of "ABC" give "b/abc/".
                radioConfig.radioBaseUrl = baseUrl + radioProviderId.toLowerCase() + "/";

                return radioConfig;

            default:
                Throwable error = (Throwable) o;

                // Reached by EMPTY_HASH_MAP (kind 21) and any unlisted kind.
                return new HashMap<>(0);
        }
    }

    /** The post editor's name: an empty post in place of a failed load. */
    public static final ParsingMapper TO_POST = EMPTY_COMMENTS;
}
