/*
 * Lays out tag labels left to right, wrapping onto new lines, with an 8 dp gap between labels and
 * between lines. setTags rebuilds the child TextViews from scratch, and setExplicitTextSize
 * applies to both existing and later labels. onMeasure and onLayout use the same wrapping rule, so
 * the height measured holds the lines as placed.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.article.Tag;
import app.dispatch.SwitchRunnable;
import display.DensityUtils;

/**
 * An article's tags as a row of labels that wraps onto further lines. Tapping a label hands its
 * tag to the listener.
 */
public class TagsPanel extends ViewGroup {

    /**
     * Hears which tag was tapped.
     */
    public interface OnTagClickListener {
        void onTagSelected(Tag tag);

        /**
         * Forwards to onTagSelected, so an implementer only has to supply that method.
         */
        default void onTagClick(Tag tag) {
            onTagSelected(tag);
        }
    }

    public interface Listener extends OnTagClickListener {
    }

    public interface TagListener extends OnTagClickListener {
    }

    public interface OnTagSelectedListener extends OnTagClickListener {
    }

    public OnTagClickListener listener;
    public final List<Tag> tags = new ArrayList<>();
    public float textSize;
    public final int spacing;

    public TagsPanel(Context context) {
        this(context, null);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same gap is used both horizontally between labels and vertically between lines.
        this.spacing = DensityUtils.dp(8);
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Text size in pixels of the labels; 0 keeps the default.
     */
    public void setExplicitTextSize(float textSize) {
        this.textSize = textSize;
        // Each child is cast to TextView, which holds as long as children are added only by
        // setTags.
        for (int i = 0; i < getChildCount(); i++) {
            applyTextSize((TextView) getChildAt(i));
        }
    }

    /**
     * Shows the tags: Tag objects as they are, any other value by its text.
     */
    public void setTags(Collection<?> items) {
        tags.clear();
        removeAllViews();
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // Non-Tag items are wrapped with zeros for the numbers; a null item becomes the text
            // "null".
            Tag tag = item instanceof Tag ? (Tag) item : new Tag(0, String.valueOf(item), 0);
            tags.add(tag);
            TextView label = new TextView(getContext());
            label.setText(tag.name);
            applyTextSize(label);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SwitchRunnable(TagsPanel.this, tag).run();
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void applyTextSize(TextView label) {
        // A size of zero or less leaves labels alone, so switching back to 0 does not undo a size
        // already applied.
        if (textSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every label fits on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wrapping only when x > 0 keeps a label wider than the line alone on its own line
            // instead of leaving an empty line. E.g. maxWidth 100 and widths 40, 40, 30: x becomes
            // 48, then 96, and the third label wraps because 96 + 30 > 100.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x carries the trailing gap for the next label, which is why widest subtracts it
            // back.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        // An exact width is used as given; otherwise the widest line plus padding, which
        // resolveSize caps at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x here includes paddingLeft, so comparing against width minus paddingRight reproduces
        // the same line breaks onMeasure computed.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
