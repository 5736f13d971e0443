/*
 * Feeds MenuItem2 entries to a list: getView picks a layout for each entry, fills an empty
 * LinearLayout row with text views built in code, and sends taps to the entry's own onClick, which
 * checks enabled and the listener again.
 */
package menu;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import java.util.List;

/**
 * Shows menu entries as list rows: the entry's icon and title, and its subtitle under it. Entries
 * without a listener are shown as headers.
 */
public class MenuAdapter extends BaseAdapter {

    public final Context context;
    public final List<? extends MenuItem2> items;
    /**
     * Used when an entry sets no layoutRes; header entries take headerLayout instead.
     */
    public int itemLayout = R.layout.menu_list_item_light;
    public int headerLayout = R.layout.menu_list_item_header_light;

    public MenuAdapter(Context context, List<? extends MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).itemId;
    }

    @Override
    public boolean isEnabled(int position) {
        MenuItem2 item = items.get(position);
        // Headers and disabled entries report false, so the list treats their rows as not
        // clickable.
        return item.enabled && item.clickListener != null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MenuItem2 item = items.get(position);
        boolean header = item.clickListener == null;
        // An entry's own layoutRes wins; otherwise a header gets headerLayout and a tappable entry
        // gets itemLayout.
        int layout = item.layoutRes != 0 ? item.layoutRes : header ? headerLayout : itemLayout;
        // convertView is not reused, so each call inflates a new row.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Only an empty LinearLayout is filled here; a layout that brings its own children is
        // returned as inflated, without the entry's title or icon.
        if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == 0) {
            bindRow((LinearLayout) view, item, header);
        }
        view.setEnabled(item.enabled);
        // Disabled rows stay visible at half opacity.
        view.setAlpha(item.enabled ? 1f : 0.5f);
        if (!header) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(v, position);
                }
            });
        }
        return view;
    }

    private void bindRow(LinearLayout row, MenuItem2 item, boolean header) {
        // 12dp in pixels: at density 2.0 this is 24px top and bottom, and 24 * 4 / 3 = 32px at the
        // sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding * 4 / 3, padding, padding * 4 / 3, padding);
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablePadding(padding);
        if (item.iconRes != 0) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        }
        // Headers and the selected entry are drawn bold.
        if (header || item.selected) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.addView(title);
        if (!TextUtils.isEmpty(item.subtitle)) {
            TextView subtitle = new TextView(context);
            subtitle.setText(item.subtitle);
            row.addView(subtitle);
        }
    }
}
