package comments;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of opinions (and their comments) of an opinion view; each row is a comment preview.
 * Row taps are handed to the view's handler.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentPreviewHolder> {

    /**
     * A comment preview row: the comment text, a progress shown while it loads, and the frame
     * around them.
     */
    public static class CommentPreviewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;
        public final View contentView;
        public final TextView commentView;
        public final ProgressBar progressView;

        public CommentPreviewHolder(View view) {
            super(view);
            container = view instanceof ViewGroup ? (ViewGroup) view : null;
            contentView = view;
            commentView = new TextView(view.getContext());
            progressView = new ProgressBar(view.getContext());
            progressView.setVisibility(View.GONE);
            if (container != null) {
                container.addView(commentView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(progressView, 1);
            }
        }

        /** Shows the comment; showText false leaves the text out (only the frame is shown). */
        public void bind(int position, CommentPreviewData comment, boolean showText) {
            progressView.setVisibility(View.GONE);
            String text = comment != null ? comment.text : null;
            commentView.setText(showText && text != null ? Html.fromHtml(text) : "");
        }

        /** Shows anything else the list holds by its text. */
        public void bind(int position, Object item) {
            progressView.setVisibility(View.GONE);
            commentView.setText(item instanceof CommentPreviewData ? ((CommentPreviewData) item).text : String.valueOf(item));
        }
    }

    public final List<Object> items = new ArrayList<>();
    public final Handler handler;

    public CommentsAdapter(List<?> items, Handler handler) {
        this.handler = handler;
        setData(items);
    }

    public void setData(List<?> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CommentPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentPreviewHolder(newRow(parent));
    }

    /** An empty row, the width of the list, for a holder to fill. */
    public static LinearLayout newRow(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void onBindViewHolder(CommentPreviewHolder holder, int position) {
        final Object item = items.get(position);
        if (item instanceof CommentPreviewData) {
            holder.bind(position, (CommentPreviewData) item, true);
        } else {
            holder.bind(position, item);
        }
        holder.itemView.setOnClickListener(v -> {
            if (handler != null) {
                handler.obtainMessage(0, position, 0, item).sendToTarget();
            }
        });
    }
}
