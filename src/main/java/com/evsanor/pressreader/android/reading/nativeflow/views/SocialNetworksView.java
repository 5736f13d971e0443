/*
 * Row of contact and social-network buttons inflated from social_networks. The constructor looks
 * up six buttons once and keeps them as final fields. bindLink shows a button and gives it a
 * ClickActionListener built from this view and the link, or hides it with GONE when there is no
 * link, so that it takes no space.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.holamx.ipad.stdviewer.R;

import app.click.ClickActionListener;

public class SocialNetworksView extends LinearLayout
{
   public static final int DEFAULT_MODE = 0;

   public final View facebookButton;
   public final View twitterButton;
   public final View googleButton;
   public final View webButton;
   public final View emailButton;
   public final View phoneButton;
   
   public SocialNetworksView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      LayoutInflater inflater = LayoutInflater.from(context);
      View userView = inflater.inflate(R.layout.social_networks, this);
      facebookButton = userView.findViewById(R.id.communicate_facebook);
      twitterButton = userView.findViewById(R.id.communicate_twitter);
      googleButton = userView.findViewById(R.id.communicate_google);
      webButton = userView.findViewById(R.id.communicate_web);
      emailButton = userView.findViewById(R.id.communicate_email);
      phoneButton = userView.findViewById(R.id.communicate_phone);
   }
   
   public final void bindLink(View button, Uri link)
   {
      // A null link hides the button; any listener set earlier stays attached but cannot be tapped
      // while the button is gone.
      if (link != null)
      {
         button.setVisibility(View.VISIBLE);
         button.setOnClickListener(new ClickActionListener(this, link));
      }
      else
      {
         button.setVisibility(View.GONE);
      }
   }

}
