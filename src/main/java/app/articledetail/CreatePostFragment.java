/*
 * Edits a post as a vertical list of views in container: child 0 is the title EditText, and each
 * later child is a text EditText or an image or video card whose Article.Paragraph is stored under
 * the R.id.toolbar_fmt_header tag. initPost loads a new or existing post through the
 * ViewerPresenter, which calls renderPost and the progress methods through PostView. Picked images
 * are inserted at the focused row and uploaded. On detach collectPostData reads the views back,
 * and the presenter saves them unless its result is done.
 */
package app.articledetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.JsonElementMapper;
import com.evsanor.pressreader.android.core.net.JsonObjectMapper;
import com.evsanor.pressreader.android.core.net.MediaUpload;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.access.ActionConsumer;
import app.access.NetworkUtils;
import app.article2.Article;
import app.article2.EmptyArticleCheck;
import app.di.AppContainer;
import app.events.EventStream;
import app.gestures.SwipeTouchListener;
import presenter.BasePresenter;
import app.share.ActionCallback;
import app.subscription.ServiceTask;
import app.task.ServiceLocator;
import app.upload.UploadProgressListener;
import app.viewer.PostPresenter;
import app.viewer.PostView;
import app.viewer.ResultConsumer;
import app.viewer.ViewerPresenter;
import analytics3.ArticleMapper;
import analytics3.ParsingMapper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import singles.CallableObservable;
import text.Strings;
import smartflow.SmartFlowConfig;

public class CreatePostFragment extends BaseController implements PostView {

    /**
     * Ordered editor rows; collectPostData treats index 0 as the title, so other rows must go
     * after it.
     */
    public ViewGroup container;
    public ProgressDialog progressDialog;
    /**
     * Cast to ViewerPresenter in initPost and onDetach and to BasePresenter in onDestroy, so it
     * must be both.
     */
    public PostPresenter presenter;
    /**
     * Both listeners are set in onCreateView before initPost, because every EditText built
     * afterwards reads them from these fields.
     */
    public TextView.OnEditorActionListener editorActionListener;
    public View.OnKeyListener keyListener;

    public CreatePostFragment(Bundle args) {
        super(args);
    }

    /**
     * Slides right when direction is exactly "right" and left for any other value, then removes
     * the view at once; a null direction throws from equals.
     */
    public static void removeAnimated(CreatePostFragment dialog, View views, String direction) {
        Animation animation = AnimationUtils.loadAnimation(views.getContext(), direction.equals("right") ? R.anim.slide_right_out : R.anim.slide_left_out);

        views.setAnimation(animation);
        views.animate();

        dialog.container.removeView(views);
    }

    /**
     * Style 2 gets the header appearance and style 0 the body appearance; any other style leaves
     * the EditText as it is.
     */
    public final void applyTextStyle(Article.Paragraph paragraph, EditText editText) {
        switch (paragraph.getStyle()) {
            case 2:
                editText.setTextAppearance(editText.getContext(), R.style.PostHeader);
                break;

            case 0:
                editText.setTextAppearance(editText.getContext(), R.style.PostText);
                break;
        }
    }

    /**
     * Rebuilds the whole editor, discarding the current rows. An empty post gets a blank title and
     * one hinted text row so there is somewhere to type.
     */
    @Override
    public void renderPost(EmptyArticleCheck post) {
        container.removeAllViews();
        if (post.isEmpty()) {
            container.addView(createTitleItem(new Article.TextRun()));
            container.addView(createTextItem(EmptyArticleCheck.createTextParagraph(), true));
        } else {
            container.addView(createTitleItem(post.getContent().getTitle()));
            List<Article.Paragraph> list = post.getContent().getParagraphs();
            // A null or empty paragraph list leaves only the title row.
            if (list != null && !list.isEmpty()) {
                for (Article.Paragraph paragraph : list) {
                    // Paragraph types other than these four, and a missing type, are dropped from
                    // the editor and so also from the next save.
                    switch (paragraph.getType() == null ? "" : paragraph.getType()) {
                        case "text":
                            View v = createTextItem(paragraph, false);
                            container.addView(v);
                            break;

                        case "image":
                            View iv = createImageItem(paragraph);
                            container.addView(iv);
                            break;

                        case "video":
                            View vv = createVideoItem(paragraph);
                            container.addView(vv);
                            break;

                        // Title paragraphs are edited as plain text rows; collectPostData writes
                        // their text back as it does for text.
                        case "title":
                            View tv = createTextItem(paragraph, false);
                            container.addView(tv);
                            break;
                    }
                }

            }
        }
    }

    /**
     * Rows fill the width and grow with their content; every editable row shares the same key
     * listener and, through configureEditText, the same editor action listener.
     */
    public final EditText createEditText() {
        EditText et = new AppCompatEditText(getActivity());
        et.setBackgroundResource(R.color.transparent);
        et.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        configureEditText(et);
        et.setOnKeyListener(keyListener);

        return et;
    }

    /**
     * Builds an unattached card (the caller adds it) tagged with its paragraph, so collectPostData
     * and updateSelection can find it.
     */
    public final View createImageItem(final Article.Paragraph paragraph) {
        final View item = LayoutInflater.from(getActivity()).inflate(R.layout.create_post_image, container, false);
        item.setTag(R.id.toolbar_fmt_header, paragraph);

        EditText title = item.findViewById(com.facebook.core.R.id.title);
        title.setText(paragraph.getCaption());
        configureEditText(title);

        final ImageView iv = item.findViewById(com.facebook.login.R.id.image);
        iv.setContentDescription(getString(R.string.image_desc));

        // Only a paragraph with an image id subscribes here; a freshly picked image has no id yet
        // and is shown from its URI by onActivityResult.
        if (!TextUtils.isEmpty(paragraph.getImageId())) {
            SmartFlowConfig.getInstance()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionConsumer(this, paragraph, iv), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        setupItemActions(item, iv);
        return item;
    }

    public final EditText createTextItem(Article.Paragraph paragraph, boolean hint) {
        EditText editText = createEditText();
        if (hint) editText.setHint(R.string.new_post_text_hint);
        editText.setContentDescription(getResources().getString(R.string.new_post_text_desc));
        editText.setTag(R.id.toolbar_fmt_header, paragraph);
        editText.setText(paragraph.getText());
        applyTextStyle(paragraph, editText);

        return editText;
    }

    /**
     * The TextRun goes into the default tag, not under R.id.toolbar_fmt_header, so loops reading
     * that key skip the title and collectPostData handles it by position.
     */
    public final EditText createTitleItem(Article.TextRun post) {
        EditText editText = createEditText();
        editText.setTextAppearance(editText.getContext(), com.facebook.login.R.style.TextAppearance_AppCompat_Display1);
        editText.setTextColor(Color.WHITE);
        editText.setHint(R.string.new_post_title_hint);
        editText.setContentDescription(getResources().getString(R.string.new_post_title_desc));
        editText.setTag(post);
        editText.setText(post.getText());

        return editText;
    }

    /**
     * Reuses the image card layout, loads the paragraph's thumbnail through Glide and reveals the
     * video marker view.
     */
    public final View createVideoItem(Article.Paragraph paragraph) {
        final View item = LayoutInflater.from(getActivity()).inflate(R.layout.create_post_image, container, false);
        item.setTag(R.id.toolbar_fmt_header, paragraph);

        EditText title = item.findViewById(com.facebook.core.R.id.title);
        title.setText(paragraph.getCaption());
        configureEditText(title);

        final ImageView iv = item.findViewById(com.facebook.login.R.id.image);
        Glide.with(item.getContext()).load(paragraph.getThumbnail()).into(iv);

        View v = item.findViewById(R.id.image_video);
        v.setVisibility(View.VISIBLE);

        setupItemActions(item, iv);

        return item;
    }

    /**
     * Reads the rows back in order. Example: rows [title "Hi", text "abc", image card captioned
     * "cap"] give a TextRun with style 1, type "title" and text "Hi", plus the text paragraph with
     * text "abc" and the image paragraph with caption "cap". Tagged Paragraph objects are updated
     * in place, and untagged rows are skipped.
     */
    public final Pair<Article.TextRun, List<Article.Paragraph>> collectPostData() {
        Article.TextRun title = new Article.TextRun();
        List<Article.Paragraph> list = new ArrayList<>();
        View v;
        for (int i = 0; i < container.getChildCount(); i++) {
            v = container.getChildAt(i);
            if (i == 0) {
                EditText titleText = (EditText) v;

                // A fresh TextRun is built, so the run tagged on the title view is left untouched.
                title = new Article.TextRun();
                title.setStyle(1);
                title.setType("title");
                title.setText(titleText.getText().toString());
                continue;
            }
            Article.Paragraph paragraph = (Article.Paragraph) v.getTag(R.id.toolbar_fmt_header);
            if (paragraph == null) continue;

            // Switching on a null String throws a NullPointerException, so each tagged paragraph
            // must carry a type.
            switch (paragraph.getType()) {
                case "image":
                    paragraph.setCaption(((EditText) v.findViewById(com.facebook.core.R.id.title)).getText().toString());
                    break;

                case "title":
                case "text":
                    paragraph.setText(((EditText) v).getText().toString());
                    break;

                case "video":
                    paragraph.setCaption(((EditText) v.findViewById(com.facebook.core.R.id.title)).getText().toString());
                    break;
            }
            list.add(paragraph);
        }

        return new Pair<>(title, list);
    }

    /**
     * Allows up to 1000 lines with horizontal scrolling off, so long text wraps; the keyboard's
     * Next action goes to editorActionListener.
     */
    public final void configureEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setMaxLines(1000);
        editText.setHorizontallyScrolling(false);
        editText.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Request code 10001 with a content URI means a picked image; everything else goes to the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && data != null && data.getData() != null) {
            final Context context = getActivity();
            try {
                Article.Paragraph paragraph = new Article.Paragraph();
                paragraph.setType("image");
                // The new paragraph has only its type set, so the card starts with an empty
                // caption and no image id while Glide shows the picked URI.
                View item = createImageItem(paragraph);
                Glide.with(context)
                        .load(data.getData())
                        .into(((ImageView) item.findViewById(com.facebook.login.R.id.image)));

                // findInsertPosition may append a trailing text row, but returns the count from
                // before that append. Example: 3 rows, none focused, give index 3; a text row goes
                // to 3, then this card is inserted at 3, pushing the text row to 4.
                int index = findInsertPosition();

                container.addView(item, index);

                ProgressBar progressBar = item.findViewById(R.id.progress);
                progressBar.setVisibility(View.VISIBLE);

                InputStream inputStream = context.getContentResolver().openInputStream(data.getData());

                // Uploads the stream to the current service under "article-images" as image/jpeg,
                // with progress reported to the bar. The response is mapped by
                // ParsingMapper.BUILD_IMAGE_COMMENT, and both handlers run on the main thread.
                MediaUpload.upload(ServiceLocator.getInstance().getServiceManager().getCurrentService(), "article-images", "image/jpeg", inputStream, new UploadProgressListener(this, progressBar))
                        .map(ParsingMapper.BUILD_IMAGE_COMMENT)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(inputStream, item, progressBar), new ActionCallback(this, inputStream, item, context));

            } catch (FileNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BasePresenter) presenter).destroy();
    }

    /**
     * The toolbar buttons get EditorClickListener with codes 0 to 4, for post, back, header
     * format, add image and add video.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.activity_create_post, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_post);

        this.container = view.findViewById(R.id.content_container);
        editorActionListener = new EditorActionListener(this);
        keyListener = new BackspaceKeyListener(this);
        View post = view.findViewById(R.id.btn_post);
        post.setOnClickListener(new EditorClickListener(this, 0));
        View back = view.findViewById(R.id.back);
        back.setOnClickListener(new EditorClickListener(this, 1));
        view.findViewById(R.id.toolbar_fmt_header).setOnClickListener(new EditorClickListener(this, 2));
        view.findViewById(R.id.toolbar_add_image).setOnClickListener(new EditorClickListener(this, 3));
        view.findViewById(R.id.toolbar_add_video).setOnClickListener(new EditorClickListener(this, 4));

        if (presenter == null)
            presenter = new ViewerPresenter(this);
        initPost();

        return view;
    }

    /**
     * Returns the slot just after the focused row, or the end when nothing is focused. At the end,
     * a text row is appended and focused, and the index still points before it. Example: 4 rows
     * with row 1 focused return 2 and add nothing; 4 rows with row 3 focused return 4 and leave 5
     * rows.
     */
    public final int findInsertPosition() {
        View focusedView = container.getFocusedChild();
        int childCount = container.getChildCount();
        if (focusedView != null) {
            childCount = container.indexOfChild(focusedView) + 1;
        }
        int index = childCount;

        // Inserting at the end: keep a text paragraph after the new item
        if (index == container.getChildCount()) {
            Article.Paragraph paragraph = EmptyArticleCheck.createTextParagraph();
            EditText editText = createTextItem(paragraph, false);
            container.addView(editText);
            editText.requestFocus();
        }

        return index;
    }

    /**
     * Without article_id it creates a post: online by POSTing to "posts", offline from the
     * ServiceTask.DEFAULT template, with errors replaced through ParsingMapper.TO_POST. With an id
     * it loads only when online, GETting "posts/<id>" with errors mapped by
     * ArticleMapper.TO_EDITABLE_POST. Offline editing loads nothing and shows no progress.
     */
    public final void initPost() {
        String postId = getArgs().getString("article_id");
        if (TextUtils.isEmpty(postId)) {
            Objects.requireNonNull(ServiceLocator.getInstance().networkHolder);
            Intrinsics.checkNotNullParameter("/newsstand/post/create", "pageURL");
            ViewerPresenter viewerPresenter = (ViewerPresenter) presenter;
            ((CreatePostFragment) viewerPresenter.view).showProgress();
            CompositeDisposable disposables = viewerPresenter.disposables;
            Service service = ServiceLocator.getInstance().getServiceManager().getCurrentService();
            Single single;
            if (NetworkUtils.isConnectedNow()) {
                single = new ApiRequest(service, "posts").post().map(new JsonObjectMapper());
            } else {
                ServiceTask task = ServiceTask.DEFAULT;
                single = new CallableObservable<>(task, 1).map(ArticleMapper.FROM_TEMPLATE);
            }
            // Held in the presenter's CompositeDisposable and delivered on the main thread, where
            // the result can reach the views.
            disposables.add(single.onErrorReturn(ParsingMapper.TO_POST)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(viewerPresenter, 0), Functions.ON_ERROR_MISSING));
        } else {
            Objects.requireNonNull(ServiceLocator.getInstance().networkHolder);
            Intrinsics.checkNotNullParameter("/newsstand/post/edit", "pageURL");
            ViewerPresenter viewerPresenter = (ViewerPresenter) presenter;
            if (NetworkUtils.isConnectedNow()) {
                ((CreatePostFragment) viewerPresenter.view).showProgress();
                CompositeDisposable disposables = viewerPresenter.disposables;
                Service service = AppContainer.currentService();
                disposables.add(new ApiRequest(service, Strings.concat("posts/", postId)).get()
                        .map(new JsonElementMapper())
                        .onErrorReturn(ArticleMapper.TO_EDITABLE_POST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(viewerPresenter, 1), Functions.ON_ERROR_MISSING));
            }
        }
    }

    /**
     * Always finishes and returns true, so the back press is consumed here.
     */
    @Override
    public boolean handleBack() {
        finish();
        return true;
    }

    /**
     * The delete button removes the card, so its paragraph is left out of the next collectPostData
     * and save.
     */
    public final void setupItemActions(@NonNull final View item, ImageView iv) {
        item.findViewById(R.id.selection_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(item);
            }
        });
        iv.setOnTouchListener(new SwipeTouchListener(getActivity()) {

        });
    }

    /**
     * Selects only the media card v, showing its overlay and hiding it on every other image or
     * video card; text rows and untagged views are untouched. A tagged paragraph with a null type
     * throws here too.
     */
    public final void updateSelection(View v) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View item = container.getChildAt(i);
            Article.Paragraph paragraph = (Article.Paragraph) item.getTag(R.id.toolbar_fmt_header);
            if (paragraph == null) continue;

            switch (paragraph.getType()) {
                case "image":
                case "video":
                    if (v == item) {
                        item.setSelected(true);
                        item.findViewById(R.id.selection).setVisibility(View.VISIBLE);
                    } else {
                        item.setSelected(false);
                        item.findViewById(R.id.selection).setVisibility(View.GONE);
                    }
                    break;

                case "text":
                case "title":
                    break;
            }
        }
    }

    /**
     * The first call builds the dialog through the profiles factory without calling show here;
     * later calls reshow it only if hidden.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ServiceLocator.getInstance().getProfiles().createProgressDialog(getActivity(), "", getString(R.string.dlg_processing), true, true, null);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Each detach copies the rows into the presenter's result and saves it unless it is marked
     * done; onErrorComplete swallows save errors.
     */
    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        Pair<Article.TextRun, List<Article.Paragraph>> postData = collectPostData();
        Article.TextRun title = postData.first;
        List<Article.Paragraph> paragraphs = postData.second;
        ViewerPresenter viewerPresenter = (ViewerPresenter) presenter;
        viewerPresenter.setResultDetails(title, paragraphs);
        if (!viewerPresenter.result.done) {
            viewerPresenter.disposables.add(viewerPresenter.postService.savePost(AppContainer.currentService(), viewerPresenter.result).onErrorComplete().subscribe());
        }
    }
}
