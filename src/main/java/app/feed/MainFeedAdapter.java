/*
 * Builds view holders for the main feed. Type 1 gets a section header; every other type comes from
 * FeedViewHolderFactory. Article types 2 and 101–106 then get initDefaults, which attaches the
 * bookmark icon updater to article previews.
 */
package app.feed;

import android.view.ViewGroup;

public final class MainFeedAdapter extends FeedViewHolderFactory {
    @Override
    public ParallaxViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 1) {
            return SectionHeaderViewHolder2.create(parent);
        }

        ParallaxViewHolder<?> holder = super.createViewHolder(parent, viewType);
        switch (viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                holder = holder.initDefaults();
                break;
        }

        return holder;
    }
}
