/*
 * Function0 that launches the reader for a library item. It builds the issue intent from the
 * container's navigator, adds article_id when the info names an article and page_number when the
 * page is above 0, and starts the intent from the stored activity. Then it runs onFinished if one
 * was given, and it always returns null.
 */
package app.issues3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.di.AppContainer;
import kotlin.jvm.functions.Function0;

public final class OpenArticleAction implements Function0 {
    public final MyLibraryItem libraryItem;
    public final NewspaperInfo newspaperInfo;
    public final Activity activity;
    public final Runnable onFinished;

    public OpenArticleAction(MyLibraryItem libraryItem, NewspaperInfo info, Activity activity, Runnable onFinished) {
        this.libraryItem = libraryItem;
        this.newspaperInfo = info;
        this.activity = activity;
        this.onFinished = onFinished;
    }

    @Override
    public final Object invoke() {
        MyLibraryItem libraryItem = this.libraryItem;
        NewspaperInfo newspaperInfo = this.newspaperInfo;
        Activity activity = this.activity;
        Runnable onFinished = this.onFinished;

        Intent launchIntent = AppContainer.getInstance().getLogger().createIssueIntent(libraryItem);
        if (!TextUtils.isEmpty(newspaperInfo.articleId)) {
            launchIntent.putExtra("article_id", newspaperInfo.articleId);
        }

        int pageNumber = newspaperInfo.pageNumber;
        // A page number of 0 or less adds no extra; for example, page 3 adds page_number 3.
        if (pageNumber > 0) {
            launchIntent.putExtra("page_number", pageNumber);
        }

        activity.startActivity(launchIntent);

        if (onFinished != null) {
            onFinished.run();
        }

        return null;
    }
}
