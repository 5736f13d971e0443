/*
 * Shows a set of newspaper page thumbnails. A single page becomes one elevated card that fills the
 * available width; several pages become a horizontal RecyclerView of cards. Both paths build each
 * image through createPageView, which asks the current service for a thumbnail host, loads the
 * page image with Glide at a size capped by DEFAULT_MAX_SIZE, can lay a title and date strip over
 * it, and opens the newspaper at that page when tapped. showPages sets newspaperOpener, which
 * every tap handler reads, and setOuterPaddingNeeded only has an effect if it is called before
 * showPages.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import app.home.FlowBlockCallbacks;
import app.reader.ui.CallbackRecyclerAdapter;
import ui.CallbackViewHolder;
import app.image.AppGlideModule;
import app.logging.AppLog;
import app.reading.widgets.PageFitSelector;
import app.task.ServiceLocator;
import app.access.NetworkUtils;
import app.catalog2.ImageUrlService;

import display.DensityUtils;

import library.MyLibraryDocumentItem;

import text.Strings;

import java.util.List;
import java.util.Locale;

import recycler.SpacingDecoration;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class PageSetView extends FrameLayout
{
   /**
    * Height cap in pixels for each page image, and for the list height in showPages; it comes from
    * 400dp, so it scales with screen density.
    */
   public static final int DEFAULT_MAX_SIZE = DensityUtils.dp(400);
   
   /**
    * Replaced on every showPages call and read only when a page image is tapped.
    */
   public FlowBlockCallbacks newspaperOpener;
   /**
    * Set only on the single-page path of showPages; it is null when createPageView could not build
    * an image.
    */
   public ImageView singleImageView;
   /**
    * Read only when showPages builds the multi-page list.
    */
   public boolean outerPaddingNeeded = true;
   
   /**
    * Multi-page adapter that rebuilds each item's card contents through createPageView on every
    * bind.
    */
   public class PageAdapter extends CallbackRecyclerAdapter
   {
      public List<MyLibraryDocumentItem> pageSets;
      public PageFitSelector sizeInfo;
      
      public PageAdapter(List<MyLibraryDocumentItem> pageSets, PageFitSelector sizeInfo)
      {
         this.pageSets = pageSets;
         this.sizeInfo = sizeInfo;
      }
      
      @Override
      public int getItemCount()
      {
         // A null list is treated as empty.
         return pageSets != null ? pageSets.size() : 0;
      }
     
      
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
      {
         PageViewHolder view = (PageViewHolder)holder;
         // A recycled card still holds the previous page's image and label, so it is emptied
         // before the new ones are added.
         view.card.removeAllViews();
         // Only the first item gets a label; the returned image is null when no thumbnail host was
         // available, and onRecycled checks for that.
         view.imageView = createPageView(pageSets.get(position), false, position == 0, sizeInfo, view.card);
         
      }
 
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
         return new PageViewHolder(new CardView(getContext()));
      }
      
      
      
   }

   
   /**
    * The item view is itself the CardView, so bind code adds page views straight into it.
    */
   public class PageViewHolder extends CallbackViewHolder
   {
      public CardView card;
      public ImageView imageView;
      
      public PageViewHolder(View itemView)
      {
         super(itemView);
         card = (CardView)itemView;
         ViewCompat.setElevation(card, DensityUtils.dp(4));
      }

      @Override
      public void onRecycled()
      {
         // Hands the old image to AppGlideModule.clearView; this is skipped when the bind produced
         // no image.
         if (imageView != null)
            AppGlideModule.clearView(getContext(), imageView);
         
      }

      
   }
   /**
    * Adds the image, and the label if asked, to parent and returns the image; it returns null and
    * adds nothing when the device is offline, no service is current, or the thumbnail host is
    * empty.
    */
   public final ImageView createPageView(final MyLibraryDocumentItem page, boolean fullWidth, boolean showLabel, final PageFitSelector sizeInfo, ViewGroup parent)
   {
      ImageView view = null;
      String host = null;
      
      Service currentService = ServiceLocator.currentService();
      if (NetworkUtils.isConnectedNow() && currentService != null)
      {
         host = (String) ImageUrlService.getThumbnailUrl(currentService).gather();
      }
      
      if (!TextUtils.isEmpty(host))
      {
         int width = page.sourceWidth;
         view = new ImageView(getContext());
         
         // Full width uses the container width minus the parent's side padding and 30dp; for
         // example, 1080 - 16 - 16 - 30 = 1018 at density 1. Otherwise the page's own width is
         // used.
         int destWidth = fullWidth ? sizeInfo.width - parent.getPaddingLeft() - parent.getPaddingRight() - DensityUtils.dp(30) : page.width;
         
         // Keeps the page's aspect ratio. For example, width 200, sourceWidth 100 and height 300
         // give h = 200 / 100 * 300 = 600.
         int h = (int)(destWidth * 1.0f / width * page.getHeight());
         if (h > DEFAULT_MAX_SIZE)
         {
            // Only list items shrink their width with the height; with a 400px cap, 600 becomes
            // 400 and 200 becomes (int)(400 / 600 * 200) = 133. Full-width images keep their width
            // and rely on CenterCrop.
            if (!fullWidth)
               destWidth = (int)(DEFAULT_MAX_SIZE * 1.0f / h * destWidth);
            h = DEFAULT_MAX_SIZE;
         }
         
         // The width sent in the query is the page's sourceWidth, not the display width. Locale.US
         // keeps %d digits ASCII, and an empty page.ticket is sent as an empty value.
         String url = Strings.buildUrl(host, String.format(Locale.US,"?cid=%s&page=%s&date=%s&v=%d&width=%d&ticket=%s",
                                                           page.contentId, page.pageNumber, page.date, page.version, width, TextUtils.isEmpty(page.ticket) ? "" : page.ticket));
         RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url);
         // Full-width images are center-cropped into the clamped box, while list items are decoded
         // at exactly destWidth by h.
         if (fullWidth)
         {
            builder.apply(RequestOptions.bitmapTransform(new CenterCrop()));
         }
         else
         {
            RequestOptions options = new RequestOptions();
            options.override(destWidth, h);
            builder.apply(options);
         }
         
         builder.into(view);
         
         parent.addView(view, new LinearLayout.LayoutParams(destWidth, h));
         
         if (showLabel)
         {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            View labelView = inflater.inflate(R.layout.page_set_bottom_label, null);
            TextView issue = labelView.findViewById(R.id.issue);
            issue.setText(page.title);
            TextView date = labelView.findViewById(R.id.issue_date);
            date.setText(page.dateLabel);
            // The label is a 40dp strip as wide as the image, pinned to the bottom of the card so
            // it sits over the image.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(destWidth, DensityUtils.dp(40));
            p.gravity = Gravity.BOTTOM;
            parent.addView(labelView, p);
            
         }
         view.setOnClickListener(new OnClickListener()
         {
            
            @Override
            public void onClick(View v)
            {
               // Any exception, such as a date that DATE_FORMAT cannot parse or an unset opener,
               // is logged at debug level and the tap does nothing.
               try
               {
                  NewspaperInfo info = new NewspaperInfo();
                  info.id = page.contentId;
                  info.issueDate = MyLibraryDocumentItem.DATE_FORMAT.parse(page.date);
                  info.pageNumber = page.pageNumber;
                  newspaperOpener.onNewspaperOpened(info, true);
               }
               catch (Exception e)
               {
                  AppLog.debug("PageSetView", "can't open newspaper " + page.contentId + " from " + page.date + " : " + e.getMessage());
               }
               
               
            }
         });
      }
      
      return view;
   }
   
   public PageSetView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }
   
   public void showPages(List<MyLibraryDocumentItem> pageSets, int maxHeight, boolean rtl, boolean showLabel, FlowBlockCallbacks callbacks, PageFitSelector sizeInfo)
   {
      // Clears the previous content; the callbacks are stored even when the list turns out to be
      // empty.
      removeAllViews();
      this.newspaperOpener = callbacks;
      
      // pageSets must not be null; an empty list leaves the view blank.
      if (pageSets.isEmpty())
         return;
      
      if (pageSets.size() == 1)
      {
         CardView card = new CardView(getContext());
         ViewCompat.setElevation(card, DensityUtils.dp(2));
         // Compat padding keeps room inside the card for its shadow.
         card.setUseCompatPadding(true);
         addView(card);
         singleImageView = createPageView(pageSets.get(0), true, showLabel, sizeInfo, card);
      }
      else
      {
         RecyclerView list = new RecyclerViewEx(getContext(), null);
         
         
         // Items added without layout params get wrap_content in both directions, so each card
         // takes the size of its image.
         LinearLayoutManager l = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
         {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams()
            {
               return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
         };
         
         // With rtl set, items are laid out from the right edge.
         l.setReverseLayout(rtl);
         list.setLayoutManager(l);
         
         list.setAdapter(new PageAdapter(pageSets, sizeInfo));
         // Spacing of 20dp between items; the last argument is 0 when outer padding is wanted and
         // 1 otherwise.
         list.addItemDecoration(outerPaddingNeeded ? new SpacingDecoration(rtl, DensityUtils.dp(20), pageSets, 0): 
                                                     new SpacingDecoration(rtl, DensityUtils.dp(20), pageSets, 1));
         
         // The list height is the caller's maxHeight clamped to DEFAULT_MAX_SIZE, plus 20dp; for
         // example, 600 with a 400 cap gives 420.
         maxHeight = maxHeight > DEFAULT_MAX_SIZE ? DEFAULT_MAX_SIZE : maxHeight;
         addView(list, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, maxHeight + DensityUtils.dp(20)));
         
      }
      
   }

   /**
    * Must be called before showPages to change the list's decoration.
    */
   public void setOuterPaddingNeeded(boolean outerPaddingNeeded)
   {
      this.outerPaddingNeeded = outerPaddingNeeded;
   }
}
