/*
 * Static helpers that turn an article, an issue or a page selection into share, bookmark, open and
 * email actions. createBookmark picks a request by which inputs are present and returns a
 * String-typed chain, wired to the main-thread scheduler, a ProgressObserver and a ResultConsumer.
 * openArticle feeds that result to a kind 0 ActionCallback that shares it, and bookmarkArticle
 * feeds it to a SwitchConsumer. openFromJson checks sign-in state, parses a JSON command, and
 * dispatches to a page set, a comment fetch, a direct share or openArticle. emailArticle downloads
 * the article's images into a cache directory and attaches them through FileProvider.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.ArticleRequest;
import com.evsanor.pressreader.android.core.net.CommentRequests;
import com.evsanor.pressreader.android.core.net.DirectLinkRequest;
import com.evsanor.pressreader.android.core.net.ReloadCatalogMapper;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.article.Article;
import app.article.Article2;
import app.article.Issue;
import app.article.json.ArticleJsonParser;
import app.access.StorageHelper;
import app.article3.ErrorConsumer;
import app.article3.FlowMapper;
import app.article3.ResultConsumer;
import app.article3.SwitchConsumer;
import app.di.AppContainer;
import app.links.ArticleText2;
import analytics2.AnalyticsEvents;
import analytics3.ArticleMapper;

import app.progress.ProgressObserver;

import selection.ArticleSelection;

import jk.v_2;

import io.reactivex.disposables.Disposable;

import json.JsonUtil;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class ArticleActions {

    /**
     * Subject is the article headline if there is one, else the issue title and date, else the url
     * itself. The body is an issue title-and-date line followed by the url.
     */
    public static void shareArticle(Activity context, Article article, Issue issueSlug, String url) {
        String subject = "";
        if (article != null) {
            subject = article.getMainHeadline() != null ? article.getMainHeadline().text : "";
        } else if (issueSlug != null) {
            // Format arguments are the issue title and its date written as MMM d yyyy in the
            // device locale.
            subject = String.format("", issueSlug.getTitle(),
                    new SimpleDateFormat("MMM d yyyy", Locale.getDefault()).format(issueSlug.getDate()));
        } else {
            subject = url;
        }
        // With only an article given, its own issue supplies the title line, so a shared article
        // still names its publication.
        if (article != null && issueSlug == null) {
            issueSlug = article.issue;
        }
        String issueTitle = "";
        if (issueSlug != null) {
            // Produces "<title> <date>" followed by a blank line, so the body reads title line,
            // empty line, url. With no issue the body is the url alone.
            issueTitle = issueSlug.getTitle() + " " + issueSlug.formatDate(context.getString(R.string.date_format_1),
                    Locale.getDefault()) + "\n\n";
        }

        String text = issueTitle + url;
        Objects.requireNonNull(context);
        Intent intent = new Intent()
                .setAction(Intent.ACTION_SEND);

        String packageName = context.getPackageName();
        // The calling package is stored under both the androidx key and the older support-library
        // key, so a receiver reading either one finds it.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName);
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Report the Activity behind the context as the calling activity
        Activity intentCallingActivity = null;
        Context c = context;
        // Unwraps ContextWrapper layers until an Activity appears. Reaching a base that is not a
        // wrapper ends the loop with no calling activity set.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                intentCallingActivity = (Activity) c;
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }

        if (intentCallingActivity != null) {
            ComponentName callingApp =
                    intentCallingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingApp);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingApp);
        }

        // The cast selects the CharSequence overload of putExtra for the body.
        intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) text);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        intent.setType("text/plain");

        String chooserTitle = context.getString(R.string.system_sharing);
        // Resets the action and strips any stream extra, clip data and read-URI grant, so the
        // chooser carries plain text with no file access granted.
        intent.setAction(Intent.ACTION_SEND);
        intent.removeExtra(Intent.EXTRA_STREAM);
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser shows the app picker every time, titled with the system_sharing string.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Uses the first input present, in this order: article, then selection, then an issue with a
     * library item. Every request path passes ArticleMapper.GET_URL; with no usable input, a
     * wk.n_2 built from an empty string is used instead. The chosen chain then gets the
     * main-thread scheduler, a ProgressObserver showing creating_bookmark, and a ResultConsumer
     * for the activity.
     */
    public static v_2<String> createBookmark(Activity activity, Service service, Article article, Issue issue, ArticleSelection selection, Set<Integer> pageIndices) {
        v_2 observable;
        if (article != null) {

            // The path comes from the article's root title, e.g. root title T gives
            // v1/articles/T/directlink/.
            observable = new DirectLinkRequest(service, String.format("v1/articles/%s/directlink/", article.getRootTitle()))
                    .toObservable()
                    .p(ArticleMapper.GET_URL);

        } else if (selection != null) {

            observable = ArticleRequest.fetchById(selection.id, service).p(ArticleMapper.GET_URL);

        } else if (issue != null && issue.getLibraryItem() != null) {

            MyLibraryItem libraryItem = issue.getLibraryItem();
            // A stored article index may already map the requested pages to a selection, so the
            // request can go by id. Without an index, or without a match, the issue-wide request
            // below runs.
            ArticleSelection resultFlow = libraryItem.articleIndex != null
                    ? libraryItem.articleIndex.findSelection(pageIndices)
                    : null;
            if (resultFlow != null) {

                observable = ArticleRequest.fetchById(resultFlow.id, service)
                        .p(ArticleMapper.GET_URL);

            } else {
                // This path also passes a ReloadCatalogMapper for the service before GET_URL, and
                // a FlowMapper for the library item after it.
                observable = ArticleRequest.fetchFromIssue(service, issue.getIssueId(), pageIndices)
                        .l(new ReloadCatalogMapper(service))
                        .p(ArticleMapper.GET_URL)
                        .p(new FlowMapper(libraryItem));
            }

        } else {

            observable = new wk.n_2<>("");
        }

        return observable.q(AndroidSchedulers.mainThread())
                .f(new ProgressObserver<>(activity, R.string.creating_bookmark))
                .h(new ResultConsumer(activity));
    }

    /**
     * Reports a share to analytics. An article is reported by its slug. An issue is reported by
     * the share id of the downloaded newspaper found through issue.getYear(), or by that getYear
     * value itself when none is found. With both null, nothing is reported.
     */
    public static void recordView(Article article, Issue issue) {
        if (article != null) {
            AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Article, article.buildSlug());
        } else if (issue != null) {

            Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(issue.getYear());
            if (newspaper != null) {

                AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Issue, newspaper.getShareId());
            } else {
                AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Issue, issue.getYear());
            }
        }
    }

    public static Disposable bookmarkArticle(Activity activity, Service service, Article article) {
        // article must be non-null, because its issue is read to build the call.
        v_2 observable = ArticleActions.createBookmark(activity, service, article, article.issue, null, null);

        // createBookmark has shown a failure to the user already.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new SwitchConsumer(article, activity), Functions.emptyConsumer());
        observable.b(observer);
        // The observer is returned as the Disposable, so the caller can cancel the request.
        return observer;
    }

    public static Disposable openArticle(Activity activity, Service service, Article article, Issue issue, Set<Integer> articleIndexSet) {
        // Success shares the emitted URL through a kind 0 ActionCallback. Errors reach only the
        // empty consumer, after the ResultConsumer attached in createBookmark.
        return ArticleActions.createBookmark(activity, service, article, issue, null,
                articleIndexSet)
                .x(new ActionCallback(activity, article, issue, articleIndexSet), Functions.emptyConsumer());
    }

    public static Disposable openPageSet(Activity activity, final ArticleSelection selection) {
        // Loads the selection from its own service and id with a progress observer. Success goes
        // to SwitchConsumer and errors go to ErrorConsumer.logRxException.
        v_2 observable = ArticleRequest.fetchSelection(selection.service, selection.id)
                .f(new ProgressObserver<>(activity))
                .q(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new SwitchConsumer(activity, selection), ErrorConsumer.logRxException);
        observable.b(observer);
        return observer;
    }

    @SuppressLint("CheckResult")
    public static void openFromJson(Activity activity, Service service, String pressReaderUri) {
        // Proceeds only if (anonymous use is allowed or a service is given) and (there is no
        // service or the user is registered). For example, anonymous allowed with a null service
        // proceeds. An unregistered service, or a null service when anonymous use is off, opens
        // sign-in instead.
        if ((AppContainer.getInstance().getSettings().account.allowAnonymous || service != null) && (service == null || service.isRegisteredUser())) {

            // Page 1 is used when neither the issue object nor the root gives a page.
            int pageNumber = 1;
            // Malformed JSON or a non-object root throws here, outside any try, and reaches the
            // caller.
            JsonObject json = new JsonParser().parse(pressReaderUri).getAsJsonObject();

            Article article = null;

            // A failed article parse is only logged; the flow continues with article null.
            if (json.get("article") != null && !json.get("article").isJsonNull()) {
                try {
                    article = ArticleJsonParser.parseArticle(json.getAsJsonObject("article"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (json.get("pageSet") != null && !json.get("pageSet").isJsonNull()) {
                try {
                    JsonObject pageSetJson = json.get("pageSet").getAsJsonObject();

                    // A page set ends the method once it has been opened. If reading it throws,
                    // the error is logged and the issue, page and link handling below still runs.
                    ArticleActions.openPageSet(activity, new ArticleSelection(pageSetJson.get("").getAsString(), service));

                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Issue issueSlug = null;

            JsonElement jsonIssue = json.get("issue");
            if (jsonIssue != null && !jsonIssue.isJsonNull()) {
                if (jsonIssue.isJsonObject()) {
                    JsonObject issueJson = jsonIssue.getAsJsonObject();
                    issueSlug = Issue.fromJson(issueJson);
                    // Both lower-case and capitalised page keys are accepted; the lower-case key
                    // wins when both are present.
                    if (issueJson.has("page")) {
                        pageNumber = issueJson.get("page").getAsInt();
                    } else if (issueJson.has("Page")) {
                        pageNumber = issueJson.get("Page").getAsInt();
                    }
                } else if (jsonIssue.isJsonPrimitive()) {
                    String key = jsonIssue.getAsString();
                    // A string issue key uses its first four characters to look up a downloaded
                    // newspaper for the title, and an unknown key leaves the title empty. A key
                    // shorter than four characters throws StringIndexOutOfBoundsException.
                    Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(key.substring(0, 4));
                    String title = newspaper != null ? newspaper.title : "";
                    issueSlug = new Issue(key, title);
                }
            }
            // A root page overrides the issue's page, e.g. issue page 3 with root page 5 opens
            // page 5. A non-primitive root page is ignored.
            if (json.has("page")) {
                JsonElement jsonPage = json.get("page");
                if (jsonPage.isJsonPrimitive()) {
                    pageNumber = jsonPage.getAsInt();
                }
            }

            JsonElement comment = json.get("comment");
            // has is tested first because get returns null for a missing key.
            if (json.has("comment") && comment.isJsonObject()) {
                // Reads nested paths: the article id from article.ArticleId and the comment key
                // from comment.commentKey. Success goes to SwitchConsumer and failure to
                // ResultConsumer.
                String date = JsonUtil.getString(json, "article.ArticleId");
                String id = JsonUtil.getString(json, "comment.commentKey");
                CommentRequests.fetchComment(service, date, id).x(new SwitchConsumer(activity, json), new ResultConsumer(activity));

            } else {

                // With a link, that URL is shared and recorded at once. Otherwise openArticle
                // requests a URL for the article, or for the single chosen page, and shares that.
                if (json.has("link")) {
                    String url = json.getAsJsonPrimitive("link").getAsString();
                    shareArticle(activity, article, issueSlug, url);
                    recordView(article, issueSlug);
                } else {

                    openArticle(activity, service, article, issueSlug,
                            new PageNumberSet(pageNumber));
                }
            }
        } else {
            AppContainer.getInstance().getLogger().openSignIn(activity);
        }
    }

    /**
     * Builds the same chooser intent as shareArticle, but with a caller-supplied subject and text,
     * no issue line and no analytics.
     */
    public static void shareText(Activity activity, String subject, String text) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent()
                .setAction(Intent.ACTION_SEND);

        String packageName = activity.getPackageName();
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName);
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Report the Activity behind the context as the calling activity
        Activity intentCallingActivity = null;
        Context c = activity;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                intentCallingActivity = (Activity) c;
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }

        if (intentCallingActivity != null) {
            ComponentName callingApp =
                    intentCallingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingApp);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingApp);
        }

        intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) text);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        intent.setType("text/plain");

        String chooserTitle = activity.getString(R.string.system_sharing);
        intent.setAction(Intent.ACTION_SEND);
        intent.removeExtra(Intent.EXTRA_STREAM);
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Canonical paths resolve .. segments and symlinks before comparing. The appended separator
     * stops a sibling with the same prefix from passing, e.g. base /c/img must reject
     * /c/img2/a.jpg.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent from a JSON payload: the article text as HTML, plus
     * its images downloaded into a cache directory and attached as content URIs. A failure outside
     * the per-image loop is logged, and then no chooser opens.
     */
    public static void emailArticle(Activity activity, JsonElement json) {
        try {
            JsonObject articleJson = JsonUtil.getObject(json, "article");
            String articleUuid = JsonUtil.getString(json, "link");
            Article article = ArticleJsonParser.parseArticle(articleJson);

            ArrayList<Uri> uris = new ArrayList<Uri>();
            if (!article.getImages().isEmpty()) {

                File imageDirectory = StorageHelper.getNamedCacheDir(null);
                int index = 0;
                for (Article2 image : ((ArrayList<Article2>) article.getImages())) {
                    try {
                        // File name priority is caption, then byline, then headline with a
                        // counter, then the current time in ms. For example, three images with no
                        // caption or byline under headline Storm become Storm.jpg, Storm1.jpg and
                        // Storm2.jpg.
                        String name = image.caption != null ? image.caption.text : "";
                        if (TextUtils.isEmpty(name)) {
                            name = image.byline != null ? image.byline.text : "";
                        }
                        if (TextUtils.isEmpty(name) && article.getMainHeadline() != null && !TextUtils.isEmpty(article.getMainHeadline().text)) {
                            // index advances only when the headline is used, so the numbering
                            // counts headline-named images only.
                            name = article.getMainHeadline().text + (index == 0 ? "" : index);
                            ++index;
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = System.currentTimeMillis() + "";
                        }
                        name += ".jpg";

                        File imageFile = new File(imageDirectory, name);
                        // A caption or byline containing separators or .. could point outside the
                        // cache directory; such names are replaced by a timestamp name inside it.
                        if (!isInsideDirectory(imageDirectory, imageFile)) {
                            imageFile = new File(imageDirectory, System.currentTimeMillis() + ".jpg");
                        }
                        // Deleting and then creating the file tests whether the name can be
                        // created; if creation fails, a timestamp name is used.
                        imageFile.delete();
                        if (!imageFile.createNewFile()) {
                            imageFile = new File(imageDirectory, System.currentTimeMillis() + ".jpg");
                        }
                        // Removed again before the download, so exists() below is true only if
                        // downloadFile wrote the file.
                        imageFile.delete();
                        String imageUrl = image.buildUrl();
                        ServiceRequest.downloadFile(null, imageUrl, imageFile);
                        if (imageFile.exists()) {
                            // The authority is the package name plus .fileprovider, which
                            // getUriForFile needs in order to resolve this file.
                            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }

            Intent email = new Intent();
            email.setAction(Intent.ACTION_SEND_MULTIPLE);

            String sendeeEmail = JsonUtil.getString(json, "");
            if (!TextUtils.isEmpty(sendeeEmail)) {
                // Square brackets become spaces and are trimmed, e.g. "[name]" becomes "name". The
                // result goes into EXTRA_EMAIL as the only recipient.
                sendeeEmail = sendeeEmail.replace("[", " ").replace("]", " ").trim();
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{sendeeEmail});
            }

            email.setType("plain/text");

            String userText = JsonUtil.getString(json, "comment");
            if (!TextUtils.isEmpty(userText)) {
                userText += "";
            }
            // A null comment becomes empty, so the body does not start with the text null.
            if (userText == null) {
                userText = "";
            }
            String subject = JsonUtil.getString(json, "subject");
            String text = userText + ArticleText2.getEmailText(article, articleUuid);
            // Newlines are removed before the text is wrapped in html/body tags and converted with
            // Html.fromHtml.
            text = text.replace("\n", "");
            text = "<html><body>" + text + "</body><html>";
            email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
            email.putExtra(Intent.EXTRA_SUBJECT, subject);

            email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The read grant lets the receiving app open the attached content URIs.
            email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(email, "Email:"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
