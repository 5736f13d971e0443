package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * A person's round picture; while there is none (or it is loading), their initials on a coloured
 * disc.
 */
public class AvatarView extends FrameLayout {
    public final ImageView imageView;
    public final TextView initialsView;
    public final RequestManager requestManager;
    /**
     * What the picture is loaded from (its address); null when there is none.
     */
    public Object imageModel;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTextColor(Color.WHITE);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(0xFF6B6B6B); // white initials read on it, and it on light or dark cards
        initialsView.setBackground(disc);
        addView(initialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestManager = Glide.with(context);
    }

    /**
     * Shows the person: their picture from the address when there is one, their initials until
     * then (and instead).
     */
    public void bind(String name, String imageUrl) {
        initialsView.setText(initials(name));
        if (TextUtils.isEmpty(imageUrl)) {
            clearImage();
        } else {
            loadAvatar(imageUrl);
        }
    }

    public void setUser(String name, String imageUrl) {
        bind(name, imageUrl);
    }

    public void setAvatar(String name, String imageUrl) {
        bind(name, imageUrl);
    }

    public void setup(String name, String imageUrl) {
        bind(name, imageUrl);
    }

    /**
     * Loads the picture from the address, cut to a circle.
     */
    public void loadAvatar(String imageUrl) {
        imageModel = imageUrl;
        requestManager.load(imageUrl).apply(new RequestOptions().circleCrop()).into(imageView);
    }

    /**
     * Back to empty: no picture and no initials.
     */
    public void clear() {
        initialsView.setText(null);
        clearImage();
    }

    /**
     * Stops any image load still running for this view and drops the picture it holds; the
     * initials stay, so a view shown again still names the user.
     */
    public void release() {
        clearImage();
    }

    private void clearImage() {
        imageModel = null;
        requestManager.clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * Up to two initials: of the first and the last word of the name.
     */
    static String initials(String name) {
        if (name == null) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) {
            return "";
        }
        String first = words[0].substring(0, 1);
        String last = words.length > 1 ? words[words.length - 1].substring(0, 1) : "";
        return (first + last).toUpperCase();
    }
}
