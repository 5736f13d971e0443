package listitems;

import feed.items.FeedItem;

/**
 * A placeholder article row shown while the first page of search results loads; the search
 * results adapter draws view type -5 as an animated article outline.
 */
public class SkeletonItem extends AdapterItem {

    public SkeletonItem() {
        super(new Placeholder());
    }

    static final class Placeholder implements FeedItem {
        @Override
        public int viewType() {
            return -5;
        }

        @Override
        public String title() {
            return null;
        }

        @Override
        public long getItemId() {
            return -5;
        }
    }
}
