/*
 * Shows a banner for each new section, with the section name as title and the controller's title
 * as subtitle, then fades it out after a delay. It also resizes the dot pager to the section's
 * article count. The banner is made visible at full alpha on every event, and a FadeOutRunnable is
 * posted to the controller's handler, so it stays for 2 s and then fades over 1 s.
 */
package app.radio4;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.DotPager;

import java.util.List;

import app.issues2.ArticleInfo;
import app.issues2.IssueSection;
import app.radio2.ReaderPresenter;

public final class SectionObserver<T> implements Observer<IssueSection> {
    public final RadioViewController controller;

    public SectionObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(IssueSection radioSection) {
        IssueSection section = radioSection;
        View view = this.controller.getView();
        View findViewById = view != null ? view.findViewById(R.id.section_frame) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.VISIBLE);
            // The alpha reset is required because an earlier fade leaves the frame visible at
            // alpha 0.
            findViewById.setAlpha(1.0f);
            TextView textView = (TextView) findViewById.findViewById(R.id.section_title);
            if (textView != null) {
                textView.setText(section != null ? section.name : null);
            }
            TextView subtitleView = (TextView) findViewById.findViewById(R.id.section_subtitle);
            if (subtitleView != null) {
                subtitleView.setText(this.controller.getTitle());
                // An empty or null title hides the subtitle line rather than leaving it blank.
                subtitleView.setVisibility(TextUtils.isEmpty(this.controller.getTitle()) ? View.GONE : View.VISIBLE);
            }
            this.controller.handler.postDelayed(new FadeOutRunnable(findViewById), 2000L);
            DotPager dotPager = this.controller.dotPager;
            if (dotPager != null) {
                List<ArticleInfo> articles;
                int size;
                // A null section or a null article list gives zero pages. The selected page comes
                // from the playlist, or is 0 without one.
                if (section != null && (articles = section.articles) != null) {
                    size = articles.size();
                } else {
                    size = 0;
                }
                ReaderPresenter playlist = RadioViewController.getViewModel(this.controller).currentContent;
                dotPager.setPages(size, playlist != null ? playlist.getCurrentArticleIndex() : 0);
            }
        }
    }
}
