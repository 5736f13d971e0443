package app.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import app.actions.UserClickCallback;
import app.feed.PanelCallback;
import app.paging.PagedAdapter;
import app.paging.PagedLoader;
import app.paging.PagedUsers;
import app.profile.UserSummary;
import io.reactivex.Observable;

/**
 * A dialog listing users (followers, following, leaders, supporters) in a paged list. The caller
 * sets the title on alertBuilder and the adapter before show().
 */
public class UserListDialog {

    /** Told about the list the dialog shows; the channel panels pass one per list kind. */
    public interface Listener {
    }

    public final Context context;
    public final AlertDialog.Builder alertBuilder;
    public PagedAdapter adapter;
    public AlertDialog dialog;

    public UserListDialog(Context context) {
        this.context = context;
        this.alertBuilder = new AlertDialog.Builder(context);
    }

    /**
     * A channel's user list: shows the users already known for the channel and shows itself.
     */
    public UserListDialog(Context context, String channelId, int titleRes, PagedUsers<UserSummary> users, Listener listener) {
        this(context);
        this.alertBuilder.setTitle(titleRes);
        // A tapped row closes the dialog and goes to the feed's callbacks, as in the opinion lists.
        final ActionDispatcher.ActionCallback callback = new UserClickCallback(this, ((PanelCallback) listener).callbacks);
        // Only the users the channel carries are listed; no further page is asked for.
        PagedLoader<UserSummary> loader = new PagedLoader<UserSummary>(users != null ? users.size() : 0, users) {
            @Override
            public Observable load() {
                return null;
            }
        };
        this.adapter = new PagedAdapter(loader) {
            @Override
            public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
                ((ActionDispatcher) holder).bind((UserSummary) item, callback);
            }

            @Override
            public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
                return new ActionDispatcher(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_user_layout, parent, false));
            }
        };
        show();
    }

    /** Shows the adapter's users in a list inside the dialog. */
    public void show() {
        RecyclerView list = new RecyclerView(this.context);
        list.setLayoutManager(new LinearLayoutManager(this.context));
        list.setAdapter(this.adapter);
        this.alertBuilder.setView(list);
        this.dialog = this.alertBuilder.create();
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
