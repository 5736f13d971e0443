/*
 * Contract for a source of channel list items exposed as LiveData, together with a trigger to
 * refresh them.
 */
package channels.state;

import androidx.lifecycle.LiveData;

import java.util.List;

import items.ItemKey;

import app.access.Resource;

public interface ChannelsSource {
    LiveData<Resource<List<ItemKey<?>>>> getChannelItems();

    void refresh();
}
