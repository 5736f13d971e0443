/*
 * Supplies ViewPager pages for an article image gallery. Each page is inflated from the gallery
 * item layout, filled with an index label, byline and caption from the Article2 at that position,
 * and given a TouchImageView whose picture Glide loads asynchronously. instantiateItem returns the
 * page view itself as the key object, which is why isViewFromObject compares by identity and
 * destroyItem removes that object directly. Caption visibility follows the gallery's shared
 * detailsHidden flag, which the per-page gesture listener toggles.
 */
package reading.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.di.AppContainer;

import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.view.TouchImageView;

import app.article.Article2;
import app.article.RichText;

import app.image.AppUtils;

import ep.odyssey.ImageContext;

import java.util.List;


public class ArticleGalleryAdapter extends androidx.viewpager.widget.PagerAdapter {

	public final ArticleGallery gallery;
	/**
	 * instantiateItem casts each element to Article2, so the list must hold only Article2 objects.
	 */
	public final List items;
	public final ImageContext source;
	
	public ArticleGalleryAdapter(ArticleGallery activity, List items, ImageContext source){
		this.gallery = activity;
		this.items = items;
		this.source = source;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// Inflated without attaching to the parent; it is added explicitly below, as PagerAdapter
		// expects.
		final View v = LayoutInflater.from(gallery.getContext()).inflate(R.layout.article_gallery_item,
		        collection, false);

		RichText title = null;
		RichText index = null;
		Article2 article = (Article2)items.get(position);

		collection.addView(v);

		TouchImageView imageView = (TouchImageView)v.findViewById(com.facebook.login.R.id.image);
		GalleryGestureListener onGestureListener = new GalleryGestureListener(this, v);
		imageView.setOnDoubleTapListener(onGestureListener);
		
		final TextView titleLabel = (TextView) v.findViewById(com.facebook.core.R.id.title);
		final TextView indexLabel = (TextView) v.findViewById(R.id.index);
		final TextView authorLabel = (TextView) v.findViewById(R.id.author);
		final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		final View layout = v.findViewById(R.id.dataLayout);
		
		layout.setVisibility(gallery.detailsHidden ? View.INVISIBLE : View.VISIBLE);
        // indexOf finds the first equal element, so with distinct items the third of five pages
        // passes 3 and 5 to the title_page format.
        indexLabel.setText(AppContainer.getInstance().appContext.getString(R.string.title_page, items.indexOf(article) + 1, getCount()));
        // A gallery with a single image hides the index.
        indexLabel.setVisibility(getCount() > 1 ? View.VISIBLE : View.INVISIBLE);

		authorLabel.setText("");
		title = article.byline;
        if (title != null) {
            authorLabel.setText(title.text);
		}

		titleLabel.setText("");
		index = article.caption;
		if (index != null) {
            titleLabel.setText(index.text);
		}

		// The spinner stays visible until GalleryImageTarget receives the drawable.
		progressBar.setVisibility(View.VISIBLE);

		int displayWidth = ArticleGallery.getDisplayWidth(gallery);

		// Load the image at its original size
        RequestBuilder<?> request = com.bumptech.glide.Glide.with(imageView).load(AppUtils.createItemAt(source, article, displayWidth)).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
		request.into(new GalleryImageTarget(this, progressBar, imageView));
		return v;
	}
}
