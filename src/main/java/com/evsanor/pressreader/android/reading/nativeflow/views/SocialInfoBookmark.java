/*
 * Bookmark row that inflates article_socialinfo_bookmark into itself and exposes the avatar, user
 * name, text and "more" text views as final fields for callers to fill.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.AvatarView;

public class SocialInfoBookmark extends LinearLayout
{
   public final AvatarView avatar;
   public final TextView username;
   public final TextView text;
   public final TextView textMore;
   
   public SocialInfoBookmark(Context context)
   {
      super(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.article_socialinfo_bookmark, this);
      
      avatar = (AvatarView)findViewById(R.id.avatar);
      username = (TextView)findViewById(R.id.username);
      TextView date = (TextView)findViewById(R.id.post_date);
      text = (TextView)findViewById(com.facebook.core.R.id.text);
      textMore = (TextView)findViewById(R.id.text_more);
   }
   
   @Override
   public void onDetachedFromWindow()
   {
      // The avatar is released before the superclass detaches.
      avatar.release();
      super.onDetachedFromWindow();
   }
}
