/*
 * Keeps the radio screen in step with each article event. It fills the toolbar with a byline or a
 * masthead image, writes the article into the preview view the switcher will show, and resets the
 * preview image slot that cover bitmaps later fill. It then picks slide animations and flips the
 * switcher. The transition status decides two things at once: with no transition the visible view
 * is updated in place and nothing flips, otherwise the hidden next view is filled and then shown.
 * The dot pager is moved to the playlist's current article last, after the views are in place.
 */
package app.radio4;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.view.DotPager;

import java.util.Objects;

import app.issues2.ArticleInfo;
import app.radio2.ReaderPresenter;
import transition.ArticleTransition;
import core.controller.ArticleEvent;
import transition.SlideDown;
import transition.SlideLeft;
import transition.SlideRight;
import transition.SlideUp;
import transition.TransitionNone;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleObserver<T> implements Observer<ArticleEvent> {
    public final RadioViewController controller;

    public ArticleObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(ArticleEvent radioArticleState) {
        View nextView;
        View foundView;
        ArticleEvent state = radioArticleState;
        // With a transition, the new content goes into the off-screen view so that showNext below
        // reveals it. With TransitionNone, the visible view is rewritten directly and no flip
        // follows.
        if (!Intrinsics.areEqual(state.status, TransitionNone.INSTANCE)) {
            ViewSwitcher switcher = this.controller.articlePreviewSwitcher;
            nextView = switcher != null ? switcher.getNextView() : null;
        } else {
            ViewSwitcher switcher = this.controller.articlePreviewSwitcher;
            nextView = switcher != null ? switcher.getCurrentView() : null;
        }
        RadioViewController radioViewController = this.controller;
        ArticleInfo radioArticle = state.article;
        Objects.requireNonNull(radioViewController);
        // The article must be non-null. Its author is read with no null check, so it must be
        // non-null too, though it may be empty.
        Intrinsics.checkNotNullParameter(radioArticle, "article");
        TextView textView = radioViewController.toolbarTitle;
        if (textView != null) {
            // The title falls back in order: a non-empty author, then a non-empty publication
            // name, then the article title. For example, an empty author with publication name
            // "Daily" gives "Daily".
            String title;
            if (radioArticle.author.length() > 0) {
                title = radioArticle.author;
            } else if (radioArticle.source != null && radioArticle.source.publication != null) {
                String name = radioArticle.source.publication.getName();
                if (name != null && name.length() > 0) {
                    title = radioArticle.source.publication.getName();
                } else {
                    title = radioArticle.title;
                }
            } else {
                title = radioArticle.title;
            }
            textView.setText(title);
        }
        // A non-empty thumbnail URL switches the toolbar to image mode: the masthead is shown, the
        // text title is hidden, and the image is loaded by Glide with a listener built from the
        // controller and this article. An empty or null URL does the reverse.
        if (!TextUtils.isEmpty(radioArticle.thumbnailUrl)) {
            ImageView imageView = radioViewController.toolbarMasthead;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                TextView hiddenTitleView = radioViewController.toolbarTitle;
                if (hiddenTitleView != null) {
                    hiddenTitleView.setVisibility(View.GONE);
                }
                Glide.with(imageView).load(radioArticle.thumbnailUrl).listener(new RadioImageLoadListener(radioViewController, radioArticle)).into(imageView);
            }
        } else {
            // With no thumbnail, the text title set above is what shows, and the masthead is
            // hidden.
            TextView shownTitleView = radioViewController.toolbarTitle;
            if (shownTitleView != null) {
                shownTitleView.setVisibility(View.VISIBLE);
            }
            ImageView hiddenMastheadView = radioViewController.toolbarMasthead;
            if (hiddenMastheadView != null) {
                hiddenMastheadView.setVisibility(View.GONE);
            }
        }
        // nextView is null when the switcher is missing; in that case the preview title and image
        // are left untouched.
        if (nextView != null) {
            TextView previewTitle = (TextView) nextView.findViewById(R.id.article_preview_title);
            if (previewTitle != null) {
                previewTitle.setText(state.article.title);
            }
        }
        // The old image is cleared and hidden so the previous article's cover does not sit under
        // the new title. It becomes visible again only when a cover bitmap arrives.
        ImageView previewImage = null;
        if (nextView != null && (foundView = nextView.findViewById(R.id.article_preview_image)) != null) {
            previewImage = (ImageView) foundView;
            previewImage.setImageBitmap(null);
            previewImage.setVisibility(View.GONE);
        }
        // This is stored even when null, so cover bitmaps go into the view just prepared, or are
        // dropped when none was found.
        this.controller.articlePreviewImage = previewImage;
        RadioPagePreview radioPagePreview = this.controller.preview;
        if (radioPagePreview != null) {
            radioPagePreview.setArticle(state.article);
            Drawable drawable = radioPagePreview.pagePreview.getDrawable();
            // A preview is loaded only when a drawable exists with intrinsic height 0. With no
            // drawable at all, the comparison is against null and no load starts.
            if (Intrinsics.areEqual(drawable != null ? Integer.valueOf(drawable.getIntrinsicHeight()) : null, 0)) {
                radioPagePreview.loadPreview();
            }
        }
        // Animations are set before showNext, so each flip uses the style of its own event. A
        // status other than the four slides keeps whatever animations were set earlier.
        if (!Intrinsics.areEqual(state.status, TransitionNone.INSTANCE)) {
            RadioViewController target = this.controller;
            Objects.requireNonNull(target);
            Object articleTransition = state.status;
            // Left and right slides load their animations with the activity context; up and down
            // slides use the switcher's own context.
            if (Intrinsics.areEqual(articleTransition, SlideLeft.INSTANCE)) {
                ViewSwitcher inSwitcher = target.articlePreviewSwitcher;
                if (inSwitcher != null) {
                    inSwitcher.setInAnimation(target.getActivity(), R.anim.slide_left_in_750ms);
                }
                ViewSwitcher outSwitcher = target.articlePreviewSwitcher;
                if (outSwitcher != null) {
                    outSwitcher.setOutAnimation(target.getActivity(), R.anim.slide_left_out_750ms);
                }
            } else if (Intrinsics.areEqual(articleTransition, SlideRight.INSTANCE)) {
                ViewSwitcher inSwitcher = target.articlePreviewSwitcher;
                if (inSwitcher != null) {
                    inSwitcher.setInAnimation(target.getActivity(), R.anim.slide_right_in_750ms);
                }
                ViewSwitcher outSwitcher = target.articlePreviewSwitcher;
                if (outSwitcher != null) {
                    outSwitcher.setOutAnimation(target.getActivity(), R.anim.slide_right_out_750ms);
                }
            } else if (Intrinsics.areEqual(articleTransition, SlideUp.INSTANCE)) {
                ViewSwitcher switcher = target.articlePreviewSwitcher;
                if (switcher != null) {
                    switcher.setInAnimation(switcher.getContext(), R.anim.slide_up_in);
                    switcher.setOutAnimation(switcher.getContext(), R.anim.slide_up_out);
                }
            } else if (Intrinsics.areEqual(articleTransition, SlideDown.INSTANCE)) {
                ViewSwitcher switcher = target.articlePreviewSwitcher;
                if (switcher != null) {
                    switcher.setInAnimation(switcher.getContext(), R.anim.slide_down_in);
                    switcher.setOutAnimation(switcher.getContext(), R.anim.slide_down_out);
                }
            }
            // showNext swaps the current and next views, so the view filled above becomes visible
            // and the old one becomes the next target.
            ViewSwitcher switcher = this.controller.articlePreviewSwitcher;
            if (switcher != null) {
                switcher.showNext();
            }
        }
        // Falls back to page 0 when no playlist content is loaded.
        RadioViewController current = this.controller;
        DotPager dotPager = current.dotPager;
        if (dotPager != null) {
            ReaderPresenter playlist = RadioViewController.getViewModel(current).currentContent;
            dotPager.setCurrentItem(playlist != null ? playlist.getCurrentArticleIndex() : 0);
        }
    }
}
