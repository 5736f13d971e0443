/*
 * Abstract base for one page's overlay: it holds the current page reference, its bitmap, the
 * page's hotspots and a queue of image tasks, and draws overlay items and a more button over the
 * page. setPage releases the previous page's state through recycle2 before storing the new page
 * and recomputing hasService. buildHotspots then fills hotspots once per page, and loadImages
 * refills the image queue. drawItems maps page coordinates onto the canvas and drives item
 * animation from shared frame animators, while subclasses supply enablement, attaching, the view
 * type and the overlay drawing.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import app.reader.ui.CommentBubble;
import app.di.AppContainer;
import display.DensityUtils;
import ep.odyssey.ImageContext;
import imaging.ImageLoader;
import app.article.Article;
import app.article.Block;
import app.article.Bounds;
import app.article.ItemRef;
import app.article.Link;
import app.article.RichText;
import app.article3.ReaderActivity;
import app.article3.SwitchConsumer;
import app.access.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public abstract class OverlayItem {

	public final static int ICON_SIZE = DensityUtils.dp(24);
	/**
	 * The touch area is 2.1 times the icon, truncated: a 48 px icon would give 100 px, since 100.8
	 * is rounded down.
	 */
	public final static int ICON_TOUCH_SIZE = (int)(ICON_SIZE * 2.1);
	public final static int ICON_MARGIN = DensityUtils.dp(2);

	/**
	 * Five animators over 0 to 60, shared by every instance; drawItems divides their current value
	 * by 60 to get a 0 to 1 fraction.
	 */
	public final static ValueAnimator[] frameAnimators = {
		ValueAnimator.ofInt(0, 60),
		ValueAnimator.ofInt(0, 60),
		ValueAnimator.ofInt(0, 60),
		ValueAnimator.ofInt(0, 60),
		ValueAnimator.ofInt(0, 60),
	};

	/**
	 * Volatile so that a bitmap set on one thread is seen by others; setPage keeps an unchanged
	 * page only while this is non-null.
	 */
	public volatile Bitmap bitmap;
	public ItemRef page;
	public AuthorizationActivity loader;
	public ConcurrentLinkedQueue<ImageTask> imageQueue;
	public List<ParentComponent> hotspots;
	public final List<RectF> drawnRects = new ArrayList<>();

	public RenderItem selectedItem;

	public volatile float scale = 1;

	/**
	 * Set by setPage: true only when the session store finds the page's service by name and that
	 * service's offline flag is set.
	 */
	public boolean hasService;

	public final boolean showMoreMenu;
	public RectF moreBounds;
	public Drawable moreIcon;
	public Bitmap cornerBitmap, rotatedCornerBitmap;

	public OverlayItem() {
		AppContainer appContainer = AppContainer.getInstance();
		Resources res = appContainer.appContext.getResources();

		showMoreMenu = appContainer.getSettings().layout.showMoreMenu;
		int bgColor = res.getColor(R.color.grey_light_7);

		moreBounds = new RectF();

		moreIcon = res.getDrawable(R.drawable.ic_more_vert_24dp);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(bgColor);
		// Alpha is set after the color because setColor also replaces alpha; 60 of 255 leaves the
		// triangle mostly transparent.
		paint.setAlpha(60);

		// The path's corners (0,0), (0,size) and (size,0) fill the top-left half of the square;
		// the 90 degree rotated copy covers the top-right corner.
		cornerBitmap = Bitmap.createBitmap(ICON_TOUCH_SIZE, ICON_TOUCH_SIZE, Bitmap.Config.ARGB_8888);
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(0, ICON_TOUCH_SIZE);
		path.lineTo(ICON_TOUCH_SIZE, 0);
		new Canvas(cornerBitmap).drawPath(path, paint);

		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		rotatedCornerBitmap = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.getWidth(), cornerBitmap.getHeight(), matrix, true);
	}

	/**
	 * Hides comment bubbles and type 0 components, which buildHotspots makes from headlines,
	 * unless offline mode is on or the current issue is fully downloaded. A NullPointerException
	 * during the check also hides the item.
	 */
	public static boolean shouldShow(ReaderActivity view, RenderItem item) {
		try {
			boolean an = AppContainer.getInstance().getSettings().appMode.offlineMode || view.getCurrentIssue().isFullyDownloaded();
			if (!an) {
				if (item instanceof CommentBubble) {
					return false;
				} else if (item instanceof ParentComponent &&
						((ParentComponent)item).type == 0) {
					return false;
				}
			}
		} catch (NullPointerException nex) {
			return false;
		}
		return true;
	}

	public void loadImages() {
		// The queue is replaced before any early return, so after a call it is non-null and stays
		// empty when there is no page, the service is marked offline or images are disabled.
		imageQueue = new ConcurrentLinkedQueue<>();
		if (page == null)
			return;

		boolean issueNotDownloaded = page != null && page.issue != null && page.issue.getService() != null && page.issue.getService().offline;
		boolean imagesDisabled = !AppContainer.getInstance().getSettings().features.imagesEnabled;
		if (issueNotDownloaded || imagesDisabled)
			return;

		if (page.articles != null && page.articles.size() > 0) {
			RichText headline;
			// Queues one ImageTask per article with a positive layoutOffset and a non-null first
			// headline item.
			for (Article article: page.articles) {
				headline = article.getHeadline(false);
				if (article.layoutOffset > 0 && headline != null
						&& headline.items != null && !headline.items.isEmpty()
						&& headline.items.get(0) != null) {
					imageQueue.add(new ImageTask(article));
				}
			}
		}
	}

	public void buildHotspots() {
		// Builds once per page; recycle2 sets hotspots back to null, which allows a rebuild for
		// the next page.
		if (hotspots != null)
			return;
		if (page == null)
			return;

		boolean readOnly = AppContainer.getInstance().getClips().isLimited();
		hotspots = new ArrayList<>();

		if ((page.articles == null || page.articles.size() <= 0)
				&& (page.links == null || page.links.size() <= 0)
				&& (page.blocks == null || page.blocks.size() <= 0))
			return;

		if (page.links != null && page.links.size() > 0) {
			Rect last = null;
			for (Link link: page.links) {
				// When clips are limited, phone, email and URL links get no hotspot.
				if (readOnly && (link.kind.equalsIgnoreCase("Phone") || link.kind.equalsIgnoreCase("Email") || link.kind.equalsIgnoreCase("Url"))) {
					continue;
				} else if (link.kind.equalsIgnoreCase("Phone")) {
					Context ctx = AppContainer.getInstance().appContext;
					boolean telephonyAvailable;
					try {
						telephonyAvailable = ctx.getPackageManager().hasSystemFeature("android.hardware.telephony");
					} catch (Exception e) {
						telephonyAvailable = false;
					}
					if (!telephonyAvailable)
						continue;
				}
				if (link.bounds != null && link.bounds.size() > 0) {
					last = null;
					// Consecutive bounds sharing a bottom edge merge into one wider rect: with
					// last.bottom 20 and next bounds top 0, height 20, left 60, width 30, last
					// takes left min(left, 60) and right max(right, 90). A different bottom emits
					// the running rect as a type 1 hotspot and starts anew.
					for (Bounds bounds: link.bounds) {
						if (last == null) {
							last = bounds.toRect();
						} else if (last.bottom == bounds.top + bounds.height) {
							last.right = Math.max(last.right, bounds.left + bounds.width);
							last.left = Math.min(last.left, bounds.left);
						} else {
							hotspots.add(new ParentComponent(new RectF(last), 1, link));
							last = bounds.toRect();
						}
					}
					// Emits the final running rect, which the loop itself does not add.
					if (last != null)
						hotspots.add(new ParentComponent(new RectF(last), 1, link));
				}
			}
		}

		if (page.articles != null) {
			for (Article article : page.articles) {
				// Pager and previous/next references become type 1 hotspots; each headline bounds
				// becomes a type 0 hotspot tied to its article.
				if (article.pager != null && article.pager.layoutRect != null) {
					hotspots.add(new ParentComponent(article.pager.layoutRect.scaled(1f), 1, article.pager));
				}
				if (article.previous != null && article.previous.owner != null) {
					hotspots.add(new ParentComponent(article.previous.owner.scaled(1f), 1, article.previous));
				}
				if (article.next != null && article.next.owner != null) {
					hotspots.add(new ParentComponent(article.next.owner.scaled(1f), 1, article.next));
				}
				RichText headline = article.getHeadline(false);
				if (headline != null && headline.items != null && headline.items.size() > 0) {
					for (Bounds bounds : headline.items) {
						hotspots.add(new ParentComponent(new RectF(bounds.toRect()), 0, article));
					}
				}
			}
		}

		// Blocks become type 3 hotspots only when NetworkUtils reports a mobile-only connection.
		if (NetworkUtils.isMobileOnly() && page.blocks != null) {
			for (Block block : page.blocks) {
				hotspots.add(new ParentComponent(new RectF(block.layout.toRect()), 3, block));
			}
		}
	}

	public abstract boolean isEnabled();

	public abstract void attachTo(BaseRenderView.RenderCallback callback);

	public abstract ReaderActivity getViewType();

	public abstract void drawOverlay(Canvas canvas, float offsetX, float offsetY, float scale, boolean forceDraw);

	public final void drawItems(Collection<? extends RenderItem> items, Canvas canvas, float offsetX, float offsetY, float scale, float animationFraction, List<RectF> drawnRects) {
		// Cleared first, so an early return leaves no rects from the previous draw.
		if (drawnRects != null)
			drawnRects.clear();
		if (items == null || items.isEmpty() || page == null)
			return;

		// Page origin on the canvas: with offsetX 100, page.bounds.left 50 and scale 2, l is 200.
		float l = offsetX + page.bounds.left * scale;
		float t = offsetY + page.bounds.top * scale;

		// The canvas rect moved into page space; with l 200 and width 1080 it spans -200 to 880,
		// and items not visible within it are skipped.
		RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		bounds.offset(-l, -t);

		int frame = 0;
		int frameAnimatorIndex;
		float frameAnimatorValue;
		RectF lastRectF;
		for (RenderItem e: items) {
			if (!shouldShow(getViewType(), e))
				continue;
			if (e.isVisible(bounds, scale)) {
				if (e instanceof ParentComponent &&
						(((ParentComponent) e).type != 1 && ((ParentComponent) e).type != 3)) {
					// Groups of five consecutive animated items share an animator: items 0-4 use
					// index 0, 5-9 index 1, up to 20-24 index 4, and item 25 wraps to 0. Type 1
					// and 3 components always use index 0 and do not advance the count.
					frameAnimatorIndex = ((frame / frameAnimators.length) % frameAnimators.length);
					frame++;
				} else {
					frameAnimatorIndex = 0;
				}
				// An animated value of 30 gives 0.5.
				frameAnimatorValue = ((Integer)frameAnimators[frameAnimatorIndex].getAnimatedValue()) * 1.0f / 60;
				// Selection is decided by equals against selectedItem; non-null returned rects are
				// collected for the caller.
				lastRectF = e.draw(canvas, l, t, scale, animationFraction, e.equals(selectedItem), frameAnimatorValue);
				if (drawnRects != null && lastRectF != null)
					drawnRects.add(lastRectF);
			}
		}
	}

	public void drawMoreButton(Canvas canvas, float offsetX, float offsetY, int viewWidth, int pageWidth, boolean right) {
		if (!showMoreMenu)
			return;

		// The icon sits ICON_MARGIN inside the page's top-left corner, or its top-right corner
		// when right is set.
		int left = (int) offsetX + (right ? (pageWidth - ICON_SIZE - ICON_MARGIN) : ICON_MARGIN);
		moreIcon.setBounds(left, (int) offsetY + ICON_MARGIN, left + ICON_SIZE, (int) offsetY + ICON_MARGIN + ICON_SIZE);
		moreIcon.draw(canvas);

		Bitmap bmp = right ? rotatedCornerBitmap : cornerBitmap;
		if (bmp != null) {
			float x = right ? (offsetX + pageWidth - bmp.getWidth()) : offsetX;
			canvas.drawBitmap(bmp, x, offsetY, null);

			// The triangle is drawn at the page's corner, while the right-side touch region uses
			// viewWidth: with offsetX 0, viewWidth 1080 and a 100 px bitmap, moreBounds spans 980
			// to 1080.
			x = (int) (right ? (offsetX + viewWidth - bmp.getWidth()) : offsetX);
			moreBounds.set((int) x, offsetY, (int) x + bmp.getWidth(), offsetY + bmp.getHeight());
		}
	}

	public int getPageWidth(float scale) {
		// Zero without a page; otherwise the page bounds' width at the given scale, truncated to
		// int.
		return page == null ? 0 : (int) page.bounds.scaled(scale).width();
	}

	public Bitmap loadPageBitmap(int viewWidth) {
		// Index 0 is the main layer and index 1 is an optional overlay layer. Index 1 is
		// returned only when index 0 is missing.
		Bitmap[] bitmaps = ImageLoader.loadBitmaps(new java.io.File(page.issue.getMetadata().getIssueRootDir(false), "images/" + page.pageNumber), viewWidth);
		// A null or empty result from the loader means no page bitmap.
		if (bitmaps == null || bitmaps.length == 0)
			return null;

		try {
			if (bitmaps[0] != null) {
				// A layer not already RGB_565 is redrawn into a new RGB_565 bitmap, which uses 2
				// bytes per pixel and no alpha, and the original is recycled.
				if (bitmaps[0].getConfig() != Bitmap.Config.RGB_565) {
					Bitmap main = Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(main);
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					canvas.drawBitmap(bitmaps[0], 0, 0, p);

					bitmaps[0].recycle();
					bitmaps[0] = main;
				}
			}

			// With both layers present, layer 1 is drawn over layer 0 scaled to its width: a 1200
			// px layer 0 and a 600 px layer 1 give a factor of 2. Layer 1 is then recycled and
			// cleared.
			if (bitmaps[0] != null && bitmaps[1] != null) {
				Bitmap main = bitmaps[0] != null ? bitmaps[0] : bitmaps[1];
				Canvas canvas = new Canvas(main);

				// scale the second layer to the width of the first one while merging
				Matrix matrix = new Matrix();
				if (bitmaps[0].getWidth() != bitmaps[1].getWidth()) {
					float scale = (float) bitmaps[0].getWidth() / bitmaps[1].getWidth();
					matrix.postScale(scale, scale);
				}
				canvas.drawBitmap(bitmaps[1], matrix, new Paint());

				bitmaps[1].recycle();
				bitmaps[1] = null;
			} else if (bitmaps[1] != null) {
				if (bitmaps[1].getConfig() != Bitmap.Config.RGB_565) {
					Bitmap main = Bitmap.createBitmap(bitmaps[1].getWidth(), bitmaps[1].getHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(main);
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					canvas.drawBitmap(bitmaps[1], 0, 0, p);

					bitmaps[1].recycle();
					bitmaps[1] = main;
				}
			}
		} catch (OutOfMemoryError err) {
		}
		return bitmaps[0] != null ? bitmaps[0] : bitmaps[1];
	}

	public boolean isPurchased(ImageContext imageContext) {
		return imageContext != null && imageContext.contains(page.pageIndex);
	}

	public boolean needsPurchase(ImageContext imageContext) {
		// Without a page, or when disabled, a purchase is always needed; otherwise only with a
		// service and a non-null context lacking this page's index.
		if (page == null || !isEnabled())
			return true;
		return hasService && imageContext != null && !imageContext.contains(page.pageIndex);
	}

	public void recycle2() {
		// Releases everything tied to the current page, recycling its bitmap, so the old bitmap
		// must not be drawn afterwards; null hotspots and queue let buildHotspots and loadImages
		// start fresh.
		if (loader != null) {
			loader.release();
		}
		loader = null;
		selectedItem = null;

		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		if (hotspots != null) {
			hotspots.clear();
			hotspots = null;
		}

		if (imageQueue != null) {
			imageQueue.clear();
			imageQueue = null;
		}

		page = null;
	}

	public void setPage(ItemRef page) {
		// The same page is kept only while its bitmap is present; otherwise even the same page
		// passes through recycle2 again.
		if (this.page == page) {
			if (bitmap != null)
				return;
		}

		recycle2();

		this.page = page;

		if (page == null || page.issue == null || page.issue.getService() == null) {
			hasService = false;
		} else {
			Service s = AppContainer.getInstance().getSessionStore().findService(this.page.issue.getService().getName());
			hasService = (s != null && s.offline);
		}
	}

	// polls every 100 ms and delivers the results on the main thread
	public io.reactivex.disposables.Disposable pollView(WeakReference<View> view) {
		// Ticks start at once and repeat every 100 ms, with Math.max holding both values at zero
		// or above, on the scheduler in fl.a_2.b.
		TimeUnit unit = TimeUnit.MILLISECONDS;
		jk.u_2 scheduler = fl.a_2.b;
		Objects.requireNonNull(unit, "unit is null");
		Objects.requireNonNull(scheduler, "scheduler is null");
		jk.p_2 ticks = new vk.u_2(Math.max(0L, 0L), Math.max(0L, 100L), unit, scheduler).l(kk.a_2.a());
		// Each tick is mapped by PollMapper with this item and the view, and results go to
		// SwitchConsumer; the weak reference lets the view be collected while polling runs, and
		// the returned Disposable stops polling.
		PollMapper mapper = new PollMapper(this, view);
		vk.f0_2 mapped = new vk.f0_2<>(ticks, mapper);
		return new vk.w_2<>(mapped).b(new SwitchConsumer(this, view));
	}
}
