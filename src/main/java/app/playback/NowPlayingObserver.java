package app.playback;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

import androidx.lifecycle.Observer;

/**
 * Publishes what the radio service now plays: its title, and its cover when the item has one; an
 * item without metadata leaves both as they are.
 */
public final class NowPlayingObserver<T> implements Observer {
    public final PlayerViewModel viewModel;

    public NowPlayingObserver(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        MediaMetadataCompat metadata = (MediaMetadataCompat) o;
        if (metadata == null) {
            return;
        }
        String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        if (title != null) {
            viewModel.title.setValue(title);
        }
        Bitmap cover = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        if (cover != null) {
            viewModel.coverImage.setValue(cover);
        }
    }
}
