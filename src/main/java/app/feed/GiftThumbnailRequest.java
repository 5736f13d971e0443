/*
 * Builds the gift's cover image request. It takes its size from the gift holder's item view, not
 * from the view passed to request, and passes 80 to requestWithSize.
 */
package app.feed;

import android.view.View;

import app.imageloader.CoverRequestFactory;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public class GiftThumbnailRequest extends CoverRequestFactory {

    public final GiftViewHolder holder;

    public GiftThumbnailRequest(GiftViewHolder holder, NewspaperInfo info) {
        super(info);
        this.holder = holder;
    }

    @Override
    public com.bumptech.glide.RequestBuilder request(View view) {
        return requestWithSize(this.holder.itemView, 80);
    }
}
