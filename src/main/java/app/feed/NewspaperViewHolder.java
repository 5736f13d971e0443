/*
 * Feed card for an ad block publication: a background image in an AnimatedImageSwitcher, a
 * favourite toggle and a horizontal list of issues. bind stores the service, publication and issue
 * list, and starts a downloads lookup by cid. It then refreshes the favourite UI and the layout,
 * and loads the cover. The image targets write the cover's intrinsic size into imageBounds and
 * call updateLayout, which sizes the card and reveals the issue list. Async work goes into
 * disposables. recycle clears it, together with the Glide requests and the bounds, so a reused
 * holder starts unmeasured.
 */
package app.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.List;

import app.article3.MultiTask;
import app.article3.ResultConsumer;
import app.catalog2.ImageUrlService;
import app.catalog2.SubscriptionManager;
import app.di.AppContainer;
import display.DensityUtils;
import app.home.FlowBlockCallbacks;
import app.image.AppGlideModule;
import app.imageloader.CoverRequestFactory;
import app.issues3.ConsumerHandler;
import app.links.ConsumerFactory;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.AdBlockItem;
import feed.items.FeedItem;
import com.bumptech.glide.request.target.Target;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import observers.CallbackObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import functions.ErrorConsumers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewspaperViewHolder extends ParallaxViewHolder {
    public static final int DEFAULT_OFFSET = 0;
    public AnimatedImageSwitcher backgroundSwitcher;
    public View favoriteButton;
    public final ImageView favoriteIcon;
    public final TextView favoriteText;
    public final ProgressBar favoriteProgress;
    public final View tintView;
    public final String TAG = NewspaperViewHolder.class.getSimpleName();
    /**
     * Only right and bottom are set, with left and top at zero, so width() and height() are the
     * image's intrinsic size. Zero means not yet measured.
     */
    public final Rect imageBounds = new Rect();
    /**
     * Fixed header and body heights in pixels, added to the image height when sizing the card.
     */
    public final int headerHeight = DensityUtils.dp(62);
    public final int bodyHeight = DensityUtils.dp(108);
    public Service service;
    public Newspaper publication;
    public List<Newspaper> publications;
    public FlowBlockCallbacks listener;
    public PageFitSelector layoutConfig;
    /**
     * Local favourite state. It can differ from publication.favorite while a toggle request is
     * still running.
     */
    public boolean isFavorite;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Glide targets kept so recycle and loadCover can cancel them. The secondary one is cleared
     * before every cover load.
     */
    public Target primaryImageRequest;
    public Target secondaryImageRequest;
    public final NewspaperListView newspaperList;

    @Override
    public void recycle() {
        Context context;
        context = itemView.getContext();
        // Clearing instead of disposing keeps the CompositeDisposable usable for the next bind.
        disposables.clear();
        AppGlideModule.clearView(context, this.backgroundSwitcher.getBackgroundImage());
        AppGlideModule.clearView(context, this.backgroundSwitcher.getForegroundImage());
        AppGlideModule.clearTarget(context, this.secondaryImageRequest);
        this.secondaryImageRequest = null;
        AppGlideModule.clearTarget(context, this.primaryImageRequest);
        this.primaryImageRequest = null;
        // Detaching the adapter makes updateLayout create a fresh one on the next bind.
        this.newspaperList.setAdapter(null);
        // Resetting the bounds makes the next image's size be taken again and keeps the issue list
        // hidden until then.
        this.imageBounds.right = (0);
        this.imageBounds.bottom = (0);
    }

    @Override
    public void updatePlaceholder(int i) {
        // The input is halved, and the list only ever moves to smaller offsets. lastHeight of -1
        // means nothing is applied yet. Inputs 400 then 600 give 200 and then no change; a later
        // 100 gives 50.
        i /= 2;
        if (this.lastHeight != -1 && this.lastHeight <= i) {
            return;
        }
        this.lastHeight = i;
        this.newspaperList.setTranslationX(i);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks callbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode mode) {
        // Every item bound here is assumed to be an AdBlockItem; any other type fails this cast.
        AdBlockItem adBlockItem = (AdBlockItem) feedItem;
        this.service = service;
        this.publication = adBlockItem.adBlockIssue;
        this.publications = adBlockItem.issues;
        // The result reaches ResultConsumer on the main thread. Errors go to a consumer tagged
        // with this class name.
        this.disposables.add(AppContainer.getInstance().getDownloads().loadByCid(adBlockItem.adBlockIssue.cid).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this), ConsumerFactory.forTag(this.TAG)));
        // updateLayout and loadCover both read layoutConfig.width, so it must be set before they
        // run.
        this.layoutConfig = pageFitSelector;
        this.listener = callbacks;
        this.isFavorite = this.publication.favorite;
        updateFavoriteState();
        updateLayout();
        loadCover(this.publication, false);
    }

    public NewspaperViewHolder(View itemView) {
        super(itemView);
        this.backgroundSwitcher = itemView.findViewById(R.id.background);
        this.newspaperList = itemView.findViewById(R.id.newspaperListView);
        this.favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
        this.favoriteText = itemView.findViewById(R.id.favoriteText);
        this.favoriteProgress = itemView.findViewById(R.id.favoriteProgress);
        this.tintView = itemView.findViewById(R.id.tintView);
        this.favoriteButton = itemView.findViewById(R.id.favorite);
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The requested state is the negation of publication.favorite, not of the local
                // flag. updateFavoriteState then shows that state straight away, before the
                // request completes.
                NewspaperViewHolder.this.isFavorite = !NewspaperViewHolder.this.publication.favorite;
                // The toggle runs on the io scheduler and reports back to MultiTask on the main
                // thread.
                disposables.add(new SubscriptionManager().toggleSubscriptionByCid(NewspaperViewHolder.this.service, publication.cid, isFavorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiTask(NewspaperViewHolder.this)));
                NewspaperViewHolder.this.updateFavoriteState();
            }
        });
        this.newspaperList.setListener(new NewspaperListView.Listener() {
        });
    }

    /**
     * Requests the cover at half the layout width, so a 1080 px width gives size 540. With no
     * service nothing loads. ImageUrlService supplies the thumbnail URL, and ConsumerHandler
     * builds the Glide request on the main thread. The observer is added to disposables so recycle
     * cancels it.
     */
    public final void loadCover(Newspaper newspaper, boolean animated) {
        Context itemViewContext = itemView.getContext();
        AppGlideModule.clearTarget(itemViewContext, this.secondaryImageRequest);
        this.secondaryImageRequest = null;
        CoverRequestFactory coverRequestFactory = new CoverRequestFactory(newspaper);
        coverRequestFactory.size = ((int) (((double) this.layoutConfig.width) / 2.0d));
        Service service = this.service;
        if (service != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            Single thumbnailUrl = ImageUrlService.getThumbnailUrl(service).observeOn(AndroidSchedulers.mainThread());
            ConsumerHandler coverHandler = new ConsumerHandler(this, itemViewContext, coverRequestFactory, animated);
            Consumer errorConsumer = ErrorConsumers.DEFAULT;
            CallbackObserver observer = new CallbackObserver<>(coverHandler, errorConsumer);
            thumbnailUrl.subscribe(observer);
            compositeDisposable.add(observer);
        }
    }

    /**
     * Sizes the background and tint to the layout width and a computed height, and fills the issue
     * list once bounds are known. Item width is (width − 2·20dp) / 1.25. Example at density 3 with
     * width 1080: item width is (1080 − 120) / 1.25 = 768. A 600×900 image gives imageHeight
     * 768·900/600 = 1152. The card height is 324 + 186 + 1152 plus the shadow padding.
     */
    public final void updateLayout() {
        int i = this.layoutConfig.width;
        Rect rect = new Rect();
        // The shadow drawable's padding is added top and bottom so the background leaves room for
        // its shadow.
        itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(rect);
        int dp = DensityUtils.dp(20);
        int i2 = (int) (((float) (i - (dp * 2))) / 1.25f);
        // Used until the image size is known: the space left after header and body, if the card
        // were as tall as it is wide.
        int imageHeight = i - this.bodyHeight - this.headerHeight;
        if (this.imageBounds.width() > 0 && this.imageBounds.height() > 0) {
            imageHeight = (int) ((((float) i2) * 1.0f) * ((float) this.imageBounds.height()) / ((float) this.imageBounds.width()));
        }
        int height = this.bodyHeight + this.headerHeight + imageHeight;
        height += rect.top;
        height += rect.bottom;
        this.backgroundSwitcher.setLayoutParams(new RelativeLayout.LayoutParams(i, height));
        this.tintView.getLayoutParams().width = i;
        this.tintView.getLayoutParams().height = height;
        this.tintView.requestLayout();
        // INVISIBLE keeps the list's space in the layout while it waits for the bounds.
        if (this.imageBounds.width() <= 0 || this.imageBounds.height() <= 0) {
            this.newspaperList.setVisibility(View.INVISIBLE);
        } else {
            this.newspaperList.setVisibility(View.VISIBLE);
            NewspaperListView listView = this.newspaperList;
            listView.itemWidth = i2;
            listView.itemHeight = imageHeight;
            listView.callbacks = this.listener;
            listView.pageFitSelector = this.layoutConfig;
            // One adapter is created per list and reused; each call replaces its data with
            // publications and refreshes it.
            NewspaperListView.NewspaperAdapter adapter = (NewspaperListView.NewspaperAdapter) listView.getAdapter();
            if (adapter == null) {
                adapter = listView.new NewspaperAdapter();
                listView.setAdapter(adapter);
            }
            adapter.newspapers = this.publications;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends any pending state: hides the progress bar and re-enables the button, with icon and text
     * following isFavorite.
     */
    public final void updateFavoriteState() {
        this.favoriteProgress.setVisibility(View.INVISIBLE);
        this.favoriteButton.setEnabled(true);
        this.favoriteIcon.setImageResource(this.isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        this.favoriteText.setText(this.isFavorite ? R.string.my_publication : R.string.add_my_publications);
    }
}
