/*
 * Holds a list row that shows a username, with the avatar view hidden when the holder is built.
 */
package app.bookmarks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public final TextView usernameView;

    public UserViewHolder(View view) {
        super(view);
        this.usernameView = (TextView) view.findViewById(R.id.username);
        // The avatar is hidden once here, so binding code doesn't need to touch it.
        view.findViewById(R.id.avatar).setVisibility(View.GONE);
    }
}
