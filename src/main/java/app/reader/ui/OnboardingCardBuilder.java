/*
 * Builds an onboarding card as a vertical, clickable LinearLayout held in container, appending
 * titles, text, images, switches and buttons in call order. Each static add method takes a final
 * bitmask whose bits replace chosen trailing arguments with defaults, then builds the child
 * through createTextView, createButton or createLayoutParams and returns the builder for chaining.
 * Every child gets horizontally centred layout params. Colours and shadow chosen in the
 * constructor apply to all text and buttons added later.
 */
package app.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import display.DensityUtils;
import com.google.android.material.button.MaterialButton;
import com.holamx.ipad.stdviewer.R;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingCardBuilder {
    public final boolean shadowEnabled;
    public final Context context;
    public final Resources resources;

    public final int buttonTextColor;
    public final int defaultTextColor;
    public LinearLayout container;

    /**
     * num is a defaults mask: bit 2 sets text colour -1, bit 4 takes the button colour from the
     * green resource, bit 8 turns the shadow on.
     */
    public OnboardingCardBuilder(Context context, int defaultTextColor, int buttonTextColor, boolean shadowEnabled, int num) {
        int buttonTextColor2 = (num & 4) != 0 ? ContextCompat.getColor(context, R.color.pressreader_main_green) : buttonTextColor;
        Intrinsics.checkNotNullParameter(context, "context");
        defaultTextColor = (num & 2) != 0 ? -1 : defaultTextColor;
        shadowEnabled = (num & 8) != 0 ? true : shadowEnabled;
        this.context = context;
        this.defaultTextColor = defaultTextColor;
        this.buttonTextColor = buttonTextColor2;
        this.shadowEnabled = shadowEnabled;
        Resources resources = context.getResources();
        this.resources = resources;
        // container is created once here and every add method appends to it.
        LinearLayout linearLayout = new LinearLayout(this.context);
        this.container = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.container.setClickable(true);
    }

    /**
     * Mask bits: 8 title size resource, 16 bold sans-serif, 32 colour -1, 64 gravity 1, 128 width
     * -1, 256 height -2, 512 id 0. Example: a mask of 1016 sets all seven, so only text and the
     * two margins come from the caller.
     */
    public static OnboardingCardBuilder addTitleText$default(OnboardingCardBuilder builder, Object obj, int i, int i2, float f, Typeface typeface, int i3, int i4, int i5, int i6, int i7, int num) {
        TextView createTextView;
        if ((num & 8) != 0) {
            f = (float) builder.resources.getDimensionPixelSize(R.dimen.card_title_size);
        }
        if ((num & 16) != 0) {
            typeface = Typeface.create(Typeface.SANS_SERIF, 1);
        }
        if ((num & 32) != 0) {
            i3 = -1;
        }
        if ((num & 64) != 0) {
            i4 = 1;
        }
        if ((num & 128) != 0) {
            i5 = -1;
        }
        if ((num & 256) != 0) {
            i6 = -2;
        }
        if ((num & 512) != 0) {
            i7 = 0;
        }
        float f2 = f;
        int i8 = i3;
        int i9 = i4;
        int i10 = i5;
        int i11 = i6;
        int i12 = i7;
        Typeface typeface2 = typeface;
        // A null typeface also falls back to bold sans-serif, with or without bit 16.
        if (typeface2 == null) {
            typeface2 = Typeface.create(Typeface.SANS_SERIF, 1);
        }
        Intrinsics.checkNotNullExpressionValue(typeface2, "if (typeface != null) ty\u2026ANS_SERIF, Typeface.BOLD)");
        // Colour -1 selects the builder's defaultTextColor; i and i2 are the top and bottom
        // margins, and side margins and maxWidth are 0.
        createTextView = builder.createTextView(obj, f2, typeface2, i8 == -1 ? builder.defaultTextColor : i8, i9, i, i2, 0, 0, 0, i10, i11, i12);
        builder.container.addView(createTextView);
        return builder;
    }

    /**
     * The float named num is the text size, num2 the id and i12 the mask. Bits: 8 colour -1, 16
     * gravity 1, 32 and 64 side margins of 8dp, 128 maxWidth 0, 256 width -1, 512 height -2, 1024
     * size resource, 2048 id 0.
     */
    public static OnboardingCardBuilder addText$default(OnboardingCardBuilder onboardingCardBuilder, Object obj, int i, int i2, int i3, int gravity, int i5, int i6, int i7, int i8, int i9, float num, int num2, int i12) {
        TextView createTextView;
        if ((i12 & 8) != 0) {
            i3 = -1;
        }
        if ((i12 & 16) != 0) {
            gravity = 1;
        }
        if ((i12 & 32) != 0) {
            i5 = DensityUtils.dp(8);
        }
        if ((i12 & 64) != 0) {
            i6 = DensityUtils.dp(8);
        }
        if ((i12 & 128) != 0) {
            i7 = 0;
        }
        if ((i12 & 256) != 0) {
            i8 = -1;
        }
        if ((i12 & 512) != 0) {
            i9 = -2;
        }
        if ((i12 & 1024) != 0) {
            num = onboardingCardBuilder.resources.getDimensionPixelSize(R.dimen.default_text_size);
        }
        if ((i12 & 2048) != 0) {
            num2 = 0;
        }
        int i13 = i3;
        int i14 = gravity;
        int i15 = i5;
        int i16 = i6;
        int i17 = i7;
        int i18 = i8;
        int i19 = i9;
        float f = num;
        int num3 = num2;
        // Body text always uses normal sans-serif; no argument changes the typeface.
        Typeface typeface2 = Typeface.create(Typeface.SANS_SERIF, 0);
        Intrinsics.checkNotNullExpressionValue(typeface2, "Typeface.create(Typeface\u2026S_SERIF, Typeface.NORMAL)");
        // A positive maxWidth forces the width to -2 so the cap can take effect; with width -1 the
        // view would fill the card and the cap would do nothing.
        createTextView = onboardingCardBuilder.createTextView(obj, f, typeface2, i13 == -1 ? onboardingCardBuilder.defaultTextColor : i13, i14, i, i2, i15, i16, i17, i17 > 0 ? -2 : i18, i19, num3);
        onboardingCardBuilder.container.addView(createTextView);
        return onboardingCardBuilder;
    }

    /**
     * Bits 8 and 16 set width and height to -2; i2 and i3 are the top and bottom margins.
     */
    public static OnboardingCardBuilder addImage$default(OnboardingCardBuilder builder, int i, int i2, int i3, int i4, int i5, int num) {
        if ((num & 8) != 0) {
            i4 = -2;
        }
        int i6 = (num & 16) != 0 ? -2 : i5;
        AppCompatImageView appCompatImageView = new AppCompatImageView(builder.context);
        appCompatImageView.setImageResource(i);
        appCompatImageView.setLayoutParams(builder.createLayoutParams(i4, i6, i2, i3, 0, 0));
        builder.container.addView(appCompatImageView);
        return builder;
    }

    /**
     * Bits: 32 width 328dp, 64 height -2, 128 id 0; i and i2 are the top and bottom margins.
     */
    public static OnboardingCardBuilder addSwitchWithTitle$default(OnboardingCardBuilder onboardingCardBuilder, String str, String str2, int i, int i2, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, int i3, int i4, int i5, int num) {
        if ((num & 32) != 0) {
            i3 = DensityUtils.dp(328);
        }
        if ((num & 64) != 0) {
            i4 = -2;
        }
        if ((num & 128) != 0) {
            i5 = 0;
        }
        // Inflated against container without attaching, so the root gets container-style params;
        // the view is attached by the addView below.
        View inflate = LayoutInflater.from(onboardingCardBuilder.context).inflate(R.layout.switch_compat_with_title, onboardingCardBuilder.container, false);
        SwitchCompat compat = (SwitchCompat) inflate.findViewById(R.id.switch_compat_with_title_switchcompat);
        TextView textView = (TextView) inflate.findViewById(R.id.switch_compat_with_title_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.switch_compat_with_title_description);
        // A click on the description area is forwarded to the switch, so tapping the text toggles
        // it.
        inflate.findViewById(R.id.switch_compat_with_title_description_container).setOnClickListener(new SwitchClickForwarder(compat));
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
        textView.setText(str);
        Intrinsics.checkNotNullExpressionValue(textView2, "descriptionTextView");
        textView2.setText(str2);
        Intrinsics.checkNotNullExpressionValue(compat, "switchCompat");
        // Blank on and off labels keep the switch free of text.
        compat.setTextOn("");
        compat.setTextOff("");
        compat.setOnCheckedChangeListener(onCheckedChangeListener);
        // An id of 0 leaves the switch with its layout id.
        if (i5 != 0) {
            compat.setId(i5);
        }
        inflate.setLayoutParams(onboardingCardBuilder.createLayoutParams(i3, i4, i, i2, 0, 0));
        onboardingCardBuilder.container.addView(inflate);
        return onboardingCardBuilder;
    }

    /**
     * Bits 16 and 32 set width 280dp and height 52dp. This is the only add method that uses
     * buttonTextColor and the borderless style.
     */
    public static OnboardingCardBuilder addBorderlessButton$default(OnboardingCardBuilder onboardingCardBuilder, int i, int i2, int i3, View.OnClickListener onClickListener, int i4, int num, int id, int num2) {
        if ((num2 & 16) != 0) {
            i4 = DensityUtils.dp(280);
        }
        if ((num2 & 32) != 0) {
            num = DensityUtils.dp(52);
        }
        MaterialButton createButton = onboardingCardBuilder.createButton(i, com.facebook.login.R.attr.borderlessButtonStyle, (float) onboardingCardBuilder.resources.getDimensionPixelSize(R.dimen.default_text_size), onboardingCardBuilder.buttonTextColor, i2, i3, i4, num, id, onClickListener);
        onboardingCardBuilder.container.addView(createButton);
        return onboardingCardBuilder;
    }

    /**
     * Same size defaults as the borderless variant, but the result is a filled button through the
     * instance addButton.
     */
    public static OnboardingCardBuilder addButtonDefaultSize$default(OnboardingCardBuilder onboardingCardBuilder, int i, int i2, int i3, View.OnClickListener onClickListener, int i4, int num, int id, int i6) {
        if ((i6 & 16) != 0) {
            i4 = DensityUtils.dp(280);
        }
        if ((i6 & 32) != 0) {
            num = DensityUtils.dp(52);
        }
        onboardingCardBuilder.addButton(i, i2, i3, onClickListener, i4, num, id);
        return onboardingCardBuilder;
    }

    /**
     * Rejects a null listener with an exception before creating a view. Uses the material button
     * style and defaultTextColor, not buttonTextColor.
     */
    public final OnboardingCardBuilder addButton(int buttonTextRes, int marginTop, int marginBottom, View.OnClickListener listener, int width, int height, int id) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        MaterialButton createButton = createButton(buttonTextRes, R.attr.materialButtonStyle, (float) resources.getDimensionPixelSize(R.dimen.default_text_size), defaultTextColor,
                marginTop, marginBottom, width, height, id, listener);
        container.addView(createButton);
        return this;
    }

    public final LinearLayout.LayoutParams createLayoutParams(int width, int height, int marginTop, int marginBottom, int marginLeft, int marginRight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = marginTop;
        layoutParams.bottomMargin = marginBottom;
        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = marginRight;
        // Gravity 1 centres the child horizontally inside the vertical container.
        layoutParams.gravity = 1;
        return layoutParams;
    }

    public final MaterialButton createButton(int buttonTextRes, int styleAttributeResource, float textSize, int defaultTextColor, int topMargin, int bottomMargin, int mWidth, int mHeight,
                                              int id, View.OnClickListener listener) {
        MaterialButton materialButton = new MaterialButton(context, null, styleAttributeResource);
        materialButton.setId(id);
        materialButton.setTextColor(defaultTextColor);
        materialButton.setText(buttonTextRes);
        // Unit 0 means pixels, matching the pixel sizes read with getDimensionPixelSize.
        materialButton.setTextSize(0, textSize);
        materialButton.setLayoutParams(createLayoutParams(mWidth, mHeight, topMargin, bottomMargin, 0, 0));
        materialButton.setOnClickListener(listener);
        return materialButton;
    }

    public final <T> TextView createTextView(T t, float num, Typeface typeface, int defaultTextColor, int gravity, int topMargin, int bottomMargin, int marginLeft, int marginRight,
                                              int maxWidth, int width, int height, int id) {
        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        appCompatTextView.setId(id);
        appCompatTextView.setTextColor(defaultTextColor);
        // An Integer is read as a string resource id and a String is set as is; any other type
        // leaves the view without text.
        if (t instanceof Integer) {
            appCompatTextView.setText(((Number) t).intValue());
        } else if (t instanceof String) {
            appCompatTextView.setText((String) t);
        }
        appCompatTextView.setTextSize(0, num);
        appCompatTextView.setTypeface(typeface);
        appCompatTextView.setGravity(gravity);
        // Gravity 3 or 8388611 gives alignment 5; every other gravity gives 4, so text follows its
        // gravity.
        appCompatTextView.setTextAlignment((gravity == 3 || gravity == 8388611) ? 5 : 4);
        appCompatTextView.setLayoutParams(createLayoutParams(width, height, topMargin, bottomMargin, marginLeft, marginRight));

        if (maxWidth > 0) {
            appCompatTextView.setMaxWidth(maxWidth);
        }

        // When enabled, the shadow has a 4dp blur radius, a 2dp downward offset and black at alpha
        // 51 of 255.
        if (shadowEnabled) {
            appCompatTextView.setShadowLayer((float) DensityUtils.dp(4), 0.0f, (float) DensityUtils.dp(2), Color.argb(51, 0, 0, 0));
        }
        return appCompatTextView;
    }

    /** A card with the default colours: white text, green buttons and a shadow. */
    public OnboardingCardBuilder(Context context) {
        // The mask 14 = 2 + 4 + 8 sets all three defaults, so the 0, 0 and false passed here are
        // all replaced.
        this(context, 0, 0, false, 14);
    }

    // The same builders under the names the cards call them by (the last argument is the defaults mask).

    public static OnboardingCardBuilder addTitle(OnboardingCardBuilder builder, Object text, int marginTop, int marginBottom, float textSize, Typeface typeface, int textColor, int gravity, int width, int height, int id, int num) {
        return addTitleText$default(builder, text, marginTop, marginBottom, textSize, typeface, textColor, gravity, width, height, id, num);
    }

    public static OnboardingCardBuilder addText(OnboardingCardBuilder builder, Object text, int marginTop, int marginBottom, int textColor, int gravity, int marginLeft, int marginRight, int maxWidth, int width, int height, float textSize, int id, int num) {
        return addText$default(builder, text, marginTop, marginBottom, textColor, gravity, marginLeft, marginRight, maxWidth, width, height, textSize, id, num);
    }

    public static OnboardingCardBuilder addTextWithDefaults(OnboardingCardBuilder builder, Object text, int marginTop, int marginBottom, int textColor, int gravity, int marginLeft, int marginRight, int maxWidth, int width, int height, float textSize, int id, int num) {
        return addText$default(builder, text, marginTop, marginBottom, textColor, gravity, marginLeft, marginRight, maxWidth, width, height, textSize, id, num);
    }

    public static OnboardingCardBuilder addImage(OnboardingCardBuilder builder, int imageRes, int marginTop, int marginBottom, int width, int height, int num) {
        return addImage$default(builder, imageRes, marginTop, marginBottom, width, height, num);
    }

    public static OnboardingCardBuilder addImageWithDefaults(OnboardingCardBuilder builder, int imageRes, int marginTop, int marginBottom, int width, int height, int num) {
        return addImage$default(builder, imageRes, marginTop, marginBottom, width, height, num);
    }

    public static OnboardingCardBuilder addSwitch(OnboardingCardBuilder builder, String title, String description, int marginTop, int marginBottom, CompoundButton.OnCheckedChangeListener listener, int width, int height, int id, int num) {
        return addSwitchWithTitle$default(builder, title, description, marginTop, marginBottom, listener, width, height, id, num);
    }

    /**
     * Applies the size defaults from num, then delegates to the instance addButton with the
     * caller's id.
     */
    public static OnboardingCardBuilder addButton(OnboardingCardBuilder builder, int buttonTextRes, int marginTop, int marginBottom, View.OnClickListener listener, int width, int height, int id, int num) {
        return addButtonDefaultSize$default(builder, buttonTextRes, marginTop, marginBottom, listener, width, height, id, num);
    }
}
