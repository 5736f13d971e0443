/*
 * Packs one deferred action into a Runnable. Each constructor stores a target object, an argument
 * and a fixed kind number from 0 to 29, and run() switches on that kind, casts both fields back to
 * the types that constructor accepted, and makes the matching call. The fields are final, so an
 * instance repeats the same action every time it is run. run() does no thread switching itself; it
 * acts on whatever thread executes it. The actions range from forwarding to library helpers to UI
 * work such as setting images, reloading slider pages, scrolling feeds and opening search.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.FrameUpdateListener;
import app.article.Article;
import app.article.ItemRef;
import app.article.Tag;
import app.callback.ProviderResult;
import app.callback.ResultCallbacks;
import app.di.AppContainer;
import listitems.AdapterItem;
import adapteritems.FlowItemWrapper;
import pages.PagesModel;
import app.share.ArticleActions;
import slider.PageSliderViewHolder;

import bo.app.b2_2;
import bo.app.g3_2;
import bo.app.l3_2;
import bo.app.p3_2;
import bo.app.x_2;

import com.appboy.Appboy;
import com.appboy.events.IEventSubscriber;
import com.appboy.events.IValueCallback;
import com.appboy.lrucache.AppboyLruImageLoader;
import com.appboy.ui.AppboyContentCardsFragment;
import com.appboy.ui.inappmessage.views.AppboyInAppMessageImmersiveBaseView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.PagePreviewHolder;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowHost;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.PagesView;

import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.HeaderItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instances are immutable: the constructor sets kind, target and argument once, and run() only
 * reads them. Any state that changes lives inside the target or argument objects.
 */
public final class SwitchRunnable implements Runnable
{
	public final Object target;
	/**
	 * The branch run() takes. Each overload hard-codes its own value, so the static types at the
	 * call site choose the kind. Overloads that share a target type differ only by argument type,
	 * such as the three SmartFlowHost ones, so a bare null argument there does not compile as
	 * ambiguous.
	 */
	public final int kind;
	public final Object argument;

	// 0
	public SwitchRunnable(androidx.constraintlayout.motion.widget.i_2 target, View[] argument)
	{
		kind = 0;
		this.target = target;
		this.argument = argument;
	}

	// 1
	public SwitchRunnable(l3_2 target, g3_2 argument)
	{
		kind = 1;
		this.target = target;
		this.argument = argument;
	}

	// 2
	public SwitchRunnable(p3_2 target, b2_2 argument)
	{
		kind = 2;
		this.target = target;
		this.argument = argument;
	}

	// 3
	public SwitchRunnable(p3_2 target, List argument)
	{
		kind = 3;
		this.target = target;
		this.argument = argument;

	}
	// 4
	public SwitchRunnable(IEventSubscriber target, Object argument)
	{
		kind = 4;
		this.target = target;
		this.argument = argument;

	}

	// 5
	public SwitchRunnable(Appboy target, IValueCallback argument)
	{
		kind = 5;
		this.target = target;
		this.argument = argument;
	}

	// 6
	public SwitchRunnable(Appboy target, Context argument)
	{
		kind = 6;
		this.target = target;
		this.argument = argument;
	}

	// 7
	public SwitchRunnable(AppboyLruImageLoader.c_2 target, Bitmap argument)
	{
		kind = 7;
		this.target = target;
		this.argument = argument;
	}

	// 8
	public SwitchRunnable(AppboyContentCardsFragment target, Bundle argument)
	{
		kind = 8;
		this.target = target;
		this.argument = argument;
	}

	// 9
	public SwitchRunnable(AppboyInAppMessageImmersiveBaseView target, View argument)
	{
		kind = 9;
		this.target = target;
		this.argument = argument;
	}

	// 10
	public SwitchRunnable(JobInfoSchedulerService target, JobParameters argument)
	{
		kind = 10;
		this.target = target;
		this.argument = argument;
	}

	// 11
	public SwitchRunnable(SphericalGLSurfaceView target, SurfaceTexture argument)
	{
		kind = 11;
		this.target = target;
		this.argument = argument;
	}

	// 12
	public SwitchRunnable(components.OnceProvider target, ProviderResult argument)
	{
		kind = 12;
		this.target = target;
		this.argument = argument;
	}

	// 13
	public SwitchRunnable(components.ListProvider target, ProviderResult argument)
	{
		kind = 13;
		this.target = target;
		this.argument = argument;
	}

	// 14
	public SwitchRunnable(Map.Entry target, com.google.firebase.events.Event argument)
	{
		kind = 14;
		this.target = target;
		this.argument = argument;
	}

	// 15
	public SwitchRunnable(Context target, String argument)
	{
		kind = 15;
		this.target = target;
		this.argument = argument;
	}

	// 16
	public SwitchRunnable(com.evsanor.pressreader.android.newspaperview.OverlayItem target, WeakReference argument)
	{
		kind = 16;
		this.target = target;
		this.argument = argument;
	}

	// 17
	public SwitchRunnable(PageSliderView.PageUpdateListener target, List argument)
	{
		kind = 17;
		this.target = target;
		this.argument = argument;
	}

	// 18
	public SwitchRunnable(com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup target, flowitems.NativeFlowItem argument)
	{
		kind = 18;
		this.target = target;
		this.argument = argument;
	}

	// 19
	public SwitchRunnable(HomeFeedView target, SwipeRefreshLayout argument)
	{
		kind = 19;
		this.target = target;
		this.argument = argument;
	}

	// 20
	public SwitchRunnable(TextViewFeedView target, com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem argument)
	{
		kind = 20;
		this.target = target;
		this.argument = argument;
	}

	// 21
	public SwitchRunnable(AnimatedPagePreview.ImageTarget target, Drawable argument)
	{
		kind = 21;
		this.target = target;
		this.argument = argument;
	}

	// 22
	public SwitchRunnable(PagePreviewHolder target, Drawable argument)
	{
		kind = 22;
		this.target = target;
		this.argument = argument;
	}

	// 23
	public SwitchRunnable(TagsPanel target, Tag argument)
	{
		kind = 23;
		this.target = target;
		this.argument = argument;
	}

	// 24
	public SwitchRunnable(com.evsanor.pressreader.android.reading.smartflow.SmartFlow target, Article argument)
	{
		kind = 24;
		this.target = target;
		this.argument = argument;
	}

	// 25
	public SwitchRunnable(SmartFlowHost target, Article argument)
	{
		kind = 25;
		this.target = target;
		this.argument = argument;
	}

	// 26
	public SwitchRunnable(SmartFlowHost target, JSONObject argument)
	{
		kind = 26;
		this.target = target;
		this.argument = argument;
	}

	// 27
	public SwitchRunnable(SmartFlowHost target, String argument)
	{
		kind = 27;
		this.target = target;
		this.argument = argument;
	}

	// 28
	public SwitchRunnable(AvatarView target, String argument)
	{
		kind = 28;
		this.target = target;
		this.argument = argument;
	}

	// 29
	public SwitchRunnable(PagesView target, PagesModel.PagesLoadResult argument)
	{
		kind = 29;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run()
	{
		// Kinds 0 to 28 have explicit cases. Kind 29 falls to default, and the constructors set no
		// other value.
		switch (kind)
		{
			case 0:
			{
				// The same views array is walked twice, once per tag key, and both passes can run
				// in one call.
				final View[] views = ((View[]) argument);
				final androidx.constraintlayout.motion.widget.i_2 self = (androidx.constraintlayout.motion.widget.i_2)target;

				// A key of -1 skips this pass. Otherwise every view gets a tag under key p holding
				// System.nanoTime(), which is read once per view, so the stamps can differ
				// slightly.
				if (self.p != -1)
				{
					for (final View view: views)
					{
						view.setTag(self.p, System.nanoTime());
					}
				}

				// A key of -1 skips this pass. Otherwise the tag stored under key q is set to null
				// on every view.
				if (self.q != -1)
				{
					for (final View view: views)
					{
						view.setTag(self.q, null);
					}
				}
			}
			break;
			// Cases 1 to 9 hand the target and argument to a static method on the target's class.
			// Their effect lies entirely in those methods.
			case 1:
				l3_2.l(((l3_2) target), ((g3_2) argument));
				break;
			case 2:
				p3_2.b((p3_2) target, (b2_2) argument);
				break;
			case 3:
				p3_2.c((p3_2) target, (List) argument);
				break;
			case 4:
				x_2.a(((IEventSubscriber) target), argument);
				break;
			case 5:
				Appboy.G(((Appboy) target), (IValueCallback) argument);
				break;
			case 6:
				Appboy.H(((Appboy) target), (Context) argument);
				break;
			case 7:
				AppboyLruImageLoader.c_2.a(((AppboyLruImageLoader.c_2) target), (Bitmap) argument);
				break;
			case 8:
				AppboyContentCardsFragment.g(((AppboyContentCardsFragment) target), (Bundle) argument);
				break;
			case 9:
				AppboyInAppMessageImmersiveBaseView.a(((AppboyInAppMessageImmersiveBaseView) target), ((View) argument));
				break;
			// Passing false as wantsReschedule tells JobScheduler this job ended without needing
			// another attempt.
			case 10:
				((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
				break;
			case 11:
			{
				SphericalGLSurfaceView gsv = (SphericalGLSurfaceView) target;
				SurfaceTexture newSurfaceTexture = (SurfaceTexture) argument;

				// The old texture and surface are captured before the fields are overwritten.
				// Otherwise the later release calls would have nothing to release.
				SurfaceTexture oldSurfaceTexture = gsv.g;
				Surface oldSurface = gsv.h;
				gsv.g = newSurfaceTexture;
				gsv.h = new Surface(newSurfaceTexture);
				video.VideoPlayer.SurfaceListener listener = gsv.i;

				Surface newSurface = gsv.h;
				// With no listener, the new surface is only stored on the view. A listener that is
				// present gets switched to it before the old surface is released.
				if (listener != null)
				{
					listener.setSurface(newSurface);
				}

				// The old surface and texture are released after the new ones are set.
				if (oldSurfaceTexture != null)
				{
					oldSurfaceTexture.release();
				}

				if (oldSurface != null)
				{
					oldSurface.release();
				}
			}
			break;
			case 12:
			{
				components.OnceProvider self = (components.OnceProvider)target;
				ProviderResult result = (ProviderResult) argument;

				// This compares by reference against the shared EMPTY_RESULT marker. Once a result
				// is stored, running this kind again for the same provider throws.
				if (self.result != components.OnceProvider.EMPTY_RESULT)
				{
					throw new IllegalStateException("provide() can be called only once.");
				}

				ResultCallbacks.ResultCallback callback;
				// The callback is taken and cleared, and the result stored, as one step under the
				// provider's monitor.
				synchronized (self)
				{
					callback = self.callback;
					self.callback = null;
					self.result = result;
				}

				// The callback runs outside the lock, so its code does not hold the provider's
				// monitor while it runs.
				callback.onResult(result);
			}
			break;
			case 13:
			{
				components.ListProvider self = (components.ListProvider)target;
				ProviderResult result = (ProviderResult) argument;

				// Both lists are changed only while holding the provider's monitor.
				synchronized (self)
				{
					if (self.values != null)
					{
						// When the values list exists, the result is unwrapped here, inside the
						// lock, and its value is appended. Otherwise the ProviderResult itself is
						// queued, still unwrapped, in pendingResults.
						self.values.add(result.get());
					}
					else
					{
						self.pendingResults.add(result);
					}
				}
			}
			break;
			case 14:
			{
				// Only the entry's key is used, as the handler. The entry's value is ignored.
				Map.Entry entry = (Map.Entry)target;
				((com.google.firebase.events.EventHandler) entry.getKey()).handle(((com.google.firebase.events.Event) argument));
			}
			break;
			case 15:
				// Any Throwable from building or showing the toast is caught and dropped, so this
				// kind never fails outward.
				try
				{
					Toast.makeText(((Context) target), ((String) argument), Toast.LENGTH_SHORT).show();
				}
				catch (Throwable ex)
				{
				}
				break;
			case 16:
			{
				com.evsanor.pressreader.android.newspaperview.OverlayItem overlayItem = (com.evsanor.pressreader.android.newspaperview.OverlayItem)target;
				final WeakReference weakReferenceItemPresenter = (WeakReference)argument;
				// A static array shared by all overlay items, so the latest run takes over the
				// animators from any earlier item.
				ValueAnimator[] anims = com.evsanor.pressreader.android.newspaperview.OverlayItem.frameAnimators;
				// The start delays are staggered by 300 ms. With three animators they begin after
				// 500, 800 and 1100 ms, and each runs for 1000 ms.
				int startDelay = 500;
				int dStartDelay = 300;
				for (ValueAnimator anim : anims)
				{
					// Each run cancels the shared static animators and replaces any earlier update
					// listeners with a new one.
					anim.cancel();
					anim.removeAllUpdateListeners();
					anim.setDuration(1000);
					anim.setInterpolator(new AccelerateDecelerateInterpolator());
					anim.setStartDelay(startDelay);
					startDelay += dStartDelay;
					// The update listener receives the WeakReference, not the presenter it points
					// to.
					anim.addUpdateListener(new FrameUpdateListener(weakReferenceItemPresenter));
					anim.start();
				}
			}
			break;
			case 17:
			{
				final PageSliderView.PageUpdateListener self = (PageSliderView.PageUpdateListener)target;
				final List<ItemRef> refs = (List)argument;
				// If the owner is not ready, nothing happens at all, including no adapter
				// notification.
				if (self.owner.isReady())
				{
					final slider.PageSliderAdapter adapter = (slider.PageSliderAdapter) self.owner.recyclerView.getAdapter();
					final RecyclerView recycler = self.owner.recyclerView;

					for (ItemRef ref :refs)
					{
						// indexOf returns NO_POSITION for a ref the adapter doesn't hold, and that
						// ref is skipped.
						int pageIndex = adapter.indexOf(ref);
						if (pageIndex != RecyclerView.NO_POSITION)
						{
							PageSliderViewHolder holder = (PageSliderViewHolder) recycler.findViewHolderForAdapterPosition(pageIndex);
							// A null holder means that position has no attached view, for example
							// when it is off screen. Its pages are refreshed by the notify call
							// below.
							if (holder != null)
							{
								// A holder shows up to two pages, so first and second are checked
								// separately, and a ref equal to both reloads both. Pages that are
								// not loaded yet are left alone.
								if (ref.equals(holder.item.first))
								{
									PageSliderPageView pageView = holder.firstPageView;
									if (pageView.loaded)
									{
										pageView.reload(true, true);
									}
								}
								if (ref.equals(holder.item.second))
								{
									PageSliderPageView pageView = holder.secondPageView;
									if (pageView.loaded)
									{
										pageView.reload(true, true);
									}
								}
							}
						}
					}
					// Runs once after the loop, for the whole data set, even when no ref matched.
					adapter.notifyDataSetChanged();
				}
			}
			break;
			case 18:
			{
				ArticleMenuPopup articleMenuPopup = (ArticleMenuPopup)target;
				articleMenuPopup.openCollectionPicker((flowitems.NativeFlowItem)argument);
			}
			break;
			case 19:
			{
				HomeFeedView homeFeedView = (HomeFeedView)target;
				final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)argument;
				// Attaches the view's own adapter to its list before the refresh indicator is
				// stopped.
				homeFeedView.recyclerView.setAdapter(homeFeedView.adapter);
				refreshLayout.setRefreshing(false);
			}
			break;
			case 20:
			{
				TextViewFeedView issueTextView = (TextViewFeedView) target;
				MyLibraryItem item = (MyLibraryItem)argument;

				// If no visible position is found (-1), the feed is not scrolled.
				int vp = issueTextView.findVisiblePosition(null);
				if (vp != -1)
				{
					// The page level comes from the visible row. A wrapped flow item or an
					// ArticleItem gives its article's pager page index, a HeaderItem gives its
					// level, and any other item leaves -1. For example, a visible header with
					// level 3 gives 3.
					int level = -1;
					AdapterItem adapterItem = issueTextView.adapter.data.get(vp);
					if (adapterItem instanceof FlowItemWrapper)
					{
						level = ((ArticleItem) ((FlowItemWrapper) adapterItem).item).article.pager.pageIndex;
					}
					else
					{
						FeedItem item0 = adapterItem.item;
						if (item0 instanceof HeaderItem)
						{
							level = ((HeaderItem) item0).level;
						}
						else if (item0 instanceof ArticleItem)
						{
							level = ((ArticleItem) item0).article.pager.pageIndex;
						}
					}

					// Scrolls to the first article of the page found above, looked up in this
					// library item's article index.
					issueTextView.scrollToArticle(item.articleIndex.getPage(level).articles.get(0), false);
				}
			}
			break;
			case 21:
			{
				AnimatedPagePreview.ImageTarget holder = (AnimatedPagePreview.ImageTarget)target;
				final Drawable image = (Drawable)argument;
				// The same drawable goes on both the front and back images.
				holder.owner.frontImage.setImageDrawable(image);
				holder.owner.backImage.setImageDrawable(image);
				// Only GONE starts the visibility animation. An INVISIBLE preview keeps its
				// visibility.
				if (holder.owner.getVisibility() == View.GONE)
				{
					holder.owner.animateVisibility(0, 500, 0, 1);
				}
			}
			break;
			case 22:
			{
				Drawable image = (Drawable)argument;
				PagePreviewHolder h = (PagePreviewHolder)target;
				// Only the front image is set here, and the progress view is hidden once the image
				// is in place.
				h.target.owner.frontImage.setImageDrawable(image);
				h.target.owner.progressView.setVisibility(View.GONE);
			}
			break;
			case 23:
			{
				TagsPanel panel = (TagsPanel)target;
				Tag tag = (Tag)argument;
				// With no listener set, the tag click is dropped.
				TagsPanel.OnTagClickListener listener = panel.listener;
				if (listener != null)
				{
					listener.onTagClick(tag);
				}
			}
			break;
			case 24:
			{
				// The flow's content view must be an ArticleHtmlWebViewRoot, or the cast throws
				// ClassCastException.
				com.evsanor.pressreader.android.reading.smartflow.SmartFlow self = (com.evsanor.pressreader.android.reading.smartflow.SmartFlow)target;
				Article article = (Article)argument;
				((ArticleHtmlWebViewRoot) self.contentView).showArticle(article);
			}
			break;
			case 25:
			{
				// Same as kind 24, but the flow is reached through the host's owner.
				SmartFlowHost host = (SmartFlowHost)target;
				Article article = (Article)argument;
				((ArticleHtmlWebViewRoot) host.owner.contentView).showArticle(article);
			}
			break;
			case 26:
			{
				SmartFlowHost host = (SmartFlowHost)target;
				JSONObject object = (JSONObject)argument;
				// The "filter" value from the JSON is placed in an Intent extra and read back. It
				// is then passed to the app navigator's openSearch together with the owner's
				// router.
				Intent intent = new Intent().putExtra("search_text", object.optString("filter"));
				AppContainer.getInstance().getNavigator().openSearch(host.owner.getRouter(), intent.getStringExtra("search_text"));
			}
			break;
			case 27:
			{
				SmartFlowHost host = (SmartFlowHost)target;
				String json = (String)argument;
				// Any failure while opening from the JSON is printed and swallowed, so run()
				// returns normally.
				try
				{
					ArticleActions.openFromJson(host.owner.activity, host.owner.service, json);
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
			}
			break;
			case 28:
			{
				AvatarView avatarView = (AvatarView)target;
				String source = (String)argument;
				avatarView.loadAvatar(source);
			}
			break;
			default:
			{
				final PagesView self =  (PagesView) target;
				final PagesModel.PagesLoadResult result = (PagesModel.PagesLoadResult) argument;
				// The adapter built from the loaded pages is set first, so the scroll position
				// refers to the new page list.
				self.setAdapter(self.new PagesAdapter(result.pages));
				self.scrollToPage(result.position);
			}
			break;
		}
	}
}
