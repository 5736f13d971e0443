/*
 * Horizontal strip of related-article cards. Each constructor inflates the layout into this view
 * and keeps storiesList. bindStories rebuilds one item per article, with a width derived from the
 * available width and the number of stories. It fills in the headline, the source or byline, the
 * time, and as much summary as fits beside the headline within four lines. Item taps go through
 * attachStoryClick, which subclasses can override, and each item's context-menu button gets a
 * ClickActionListener.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import display.DensityUtils;

import com.holamx.ipad.stdviewer.R;

import app.article.Article;
import app.article.Byline;
import app.click.ClickActionListener;
import app.reading.article.ArticleCounts;
import app.feed.ArticleTextFormatter;
import app.di.AppContainer;

import androidx.core.content.res.ResourcesCompat;

import listeners.SafeClickListener;

import java.util.List;

public class RelatedStoriesView extends FrameLayout
{
   public static final int DEFAULT_MODE = 0;

   /**
    * Receives story taps; the context-menu listener is built with it as well.
    */
   public interface RelatedStoryListener
   {
      void onStoryClick(Article article);
      void onStoryLongClick(Article article, View anchor);
   }
   
   public LinearLayout storiesList;
   
   
   public RelatedStoriesView(Context context)
   {
      super(context);
      initViews();
   }
   
   public RelatedStoriesView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initViews();
   }

   public RelatedStoriesView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      initViews();
   }
   
   public final void initViews()
   {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      inflater.inflate(R.layout.article_homefeed_related_stories_view, this);
      
      storiesList = (LinearLayout)findViewById(R.id.related_stories_list);
   }

   public void bindStories(List<Article> stories, int availableWidth, RelatedStoryListener listener)
   {
      // A null or empty list hides the whole strip and returns, leaving the old children in place.
      boolean hasStories = stories != null && stories.size() > 0;
      setVisibility(hasStories ? View.VISIBLE : View.GONE);
      if (!hasStories)
         return;
      
      storiesList.removeAllViews();
      LayoutInflater inflater = LayoutInflater.from(storiesList.getContext());
      // Assumes this view already has LinearLayout.LayoutParams; its side margins are subtracted
      // from availableWidth.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
      int margin = getResources().getDimensionPixelOffset(R.dimen.feed_related_spacing);
      

         int availableSpace = availableWidth - params.leftMargin - params.rightMargin;
      
      // For example, with 1000px of space and a 10px margin: up to two stories gives (1000 - 30) *
      // 0.5 = 485; more stories on a small screen gives 600 - 10 = 590; on a large screen (1000 -
      // 30) * 0.4 = 388.
      int itemWidth = stories.size() <= 2 ? (int)((availableSpace - 3 * margin) * 0.5) : 
         (!DensityUtils.isLargeScreen() ? (int)(availableSpace * 0.6) - margin : (int)((availableSpace - 3 * margin) * 0.4));
      // Clamped so that narrow input never gives a negative width.
      itemWidth = Math.max(0, itemWidth);
      
      int pos = 0;
      for (Article article : stories)
      {
         View itemView = inflater.inflate(R.layout.article_homefeed_related_story, null);
         TextView title = (TextView)itemView.findViewById(R.id.related_title);
         TextView description = (TextView)itemView.findViewById(R.id.related_description);
         TextView status = (TextView)itemView.findViewById(R.id.related_status);
         TextView time = (TextView)itemView.findViewById(R.id.related_time);
         Space space = (Space) itemView.findViewById(R.id.space);
         
         View contextMenu = itemView.findViewById(R.id.related_contextMenu);
         
         if (title != null)
         {
            // Text sizes come from ArticleCounts.sumCounts with bases of 18, 16 and 14 sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
            title.setTypeface(Typeface.DEFAULT_BOLD);
         }
         
         if (description != null)
         {
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
               if (!AppContainer.getInstance().getSettings().displaySettings.useSerifFont) {
                  description.setTypeface(ResourcesCompat.getFont(description.getContext(), R.font.merriweather));
               }
         }
         
         if (time != null)
         {
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 14));
            time.setLineSpacing(0, 1.1f);
         }
         
      
         title.setText(article.getMainHeadline() != null ? article.getMainHeadline().text : ""); 
         // Issue articles show their source and issue date; otherwise the byline author and post
         // time are used, and with neither both fields are cleared.
         if (article.issue != null)
         {
            ArticleTextFormatter.INSTANCE.setSourceText(article.issue, status, false);
            if (time != null)
               time.setText(ArticleTextFormatter.INSTANCE.formatIssueDate(getContext(), article.issue));
         }
         else
         {
            Byline byline = article.byline;
            if (byline != null)
            {
               status.setText(byline.getCreatorName());
               if (time != null)
                  time.setText(ArticleTextFormatter.INSTANCE.formatPostTime(getContext(), article.byline.getCreated()));
            }
            else
            {
               status.setText(null);
               time.setText(null);
            }
         }
         
         // Lays out the headline at itemWidth with the title's paint, only to count its lines.
         StaticLayout layout = new StaticLayout(article.getMainHeadline() != null ? article.getMainHeadline().text : "", title.getPaint(), itemWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
         // The summary gets the lines the headline leaves out of four; a 1-line headline leaves 3,
         // and 4 or more lines hide the summary and show the spacer instead.
         int descAdd = 4 - layout.getLineCount();
         description.setVisibility(descAdd > 0 ? VISIBLE : GONE);
         space.setVisibility(descAdd > 0 ? GONE : VISIBLE);
         if (descAdd > 0)
         {
            description.setMaxLines(descAdd);
            description.setText(article.getSummaryText());
         }
         
         // Each item is itemWidth wide and fills the strip's height; only items before the last
         // get a right margin.
         params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
         
         if (pos < stories.size() - 1)
         {
            params.rightMargin = margin;
         }
         
         title.requestLayout();
         
         // Shifts each item right by the number of stories minus its index, in pixels; with 3
         // stories that is 3, 2 and 1.
         itemView.setTranslationX(stories.size() - pos);
         
         storiesList.addView(itemView, params);
            contextMenu.setOnClickListener(new ClickActionListener(listener, article));

         // Called last, so that overrides see the item already added.
         attachStoryClick(listener, article, itemView);
         pos++;
      }
   }
   
   /**
    * Default tap handling through SafeClickListener; RelatedStoriesEmbeddedView replaces it with
    * an empty override.
    */
   public void attachStoryClick(final RelatedStoryListener listener, final Article article, View itemView)
   {
      
      itemView.setOnClickListener(new SafeClickListener()
      {
         
         @Override
         public void onSafeClick(View arg0)
         {
            listener.onStoryClick(article);         
         }
         
      });
   }
}
