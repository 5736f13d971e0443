/*
 * Related-stories strip that detects story taps in onInterceptTouchEvent instead of through
 * per-item click listeners. bindStories keeps the articles and listener so that a tapped child
 * index maps back to its article. A down and up within 500 ms counts as a tap. The up point is
 * moved into storiesList coordinates, and the story whose horizontal span holds it is reported,
 * unless the point lands on that story's context menu.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.holamx.ipad.stdviewer.R;

import app.article.Article;
import ui.ViewBounds;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView
{

   public List<Article> stories;
   public RelatedStoryListener listener;

   public RelatedStoriesEmbeddedView(Context context)
   {
      super(context);
      
   }
   
   public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }
   
   /**
    * Left empty so that the items get no click listeners of their own.
    */
   @Override
   public void attachStoryClick(RelatedStoryListener listener, Article article, View view)
   {
      // clicks are resolved in onInterceptTouchEvent
   }
   
   @Override
   public void bindStories(List<Article> stories, int availableWidth, RelatedStoryListener listener)
   {
      this.stories = stories;
      this.listener = listener;
      super.bindStories(stories, availableWidth, listener);
      
   }
   
   /**
    * Time of the last ACTION_DOWN, used to tell a tap from a long press or drag.
    */
   public long lastTouchTime;
  
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev)
   {
      switch (ev.getAction())
      {
      
         case MotionEvent.ACTION_DOWN:
         lastTouchTime = System.currentTimeMillis();
         break;
         case MotionEvent.ACTION_UP:
         // Releases more than 500 ms after the down are ignored.
         if (System.currentTimeMillis() - lastTouchTime > 500)
            break;
         
         
         Rect rect = ViewBounds.getRelativeRect(storiesList, RelatedStoriesEmbeddedView.this);
         // Adds the horizontal scroll offset and removes the list's offset inside this view; for
         // example, x 150 with left 10 and scrollX 300 gives 440.
         int getStartXScroll = ((HorizontalScrollView)storiesList.getParent()).getScrollX() - rect.left;
         int getStartYScroll = -rect.top;
         
         Point point = new Point((int)(ev.getX() + getStartXScroll), (int)(ev.getY() + getStartYScroll ));
         // Child i is stories.get(i), because bindStories adds one child per article in order;
         // only the x span is tested.
         for (int i = 0; i < storiesList.getChildCount(); i++)
         {
            ViewGroup story = (ViewGroup)storiesList.getChildAt(i);
            
            if (point.x >= story.getLeft() && point.x <= story.getRight())
            {
               int left = point.x - story.getLeft(), top = point.y - story.getTop();
               View menu = story.findViewById(R.id.related_contextMenu);
               Rect menuRect = ViewBounds.getRelativeRect(menu, story);
               
               if (!menuRect.contains(left, top))
               {
                  listener.onStoryClick(stories.get(i));
               }
               break;
            }
            
            
         }
         
         break;
         // Keeps ancestors from intercepting the rest of this gesture.
         case MotionEvent.ACTION_MOVE:
         getParent().requestDisallowInterceptTouchEvent(true);
         
         break;
      }
      // Never intercepts, so the children still receive every event.
      return false ;
   }
}
