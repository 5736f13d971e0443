/*
 * Shows countries as rows, each with a name, a count shown as text and a flag image loaded through
 * Glide. The flag image comes from a load model built from FlagUrlBuilder's result and the
 * country's ISO code. Clicks go through CountryClickListener, which reads this adapter's listener
 * and filter when a row is tapped, so the listener can be set after construction.
 */
package app.publications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.FlagUrlBuilder;
import app.image.rxurl.RxUrlLoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import app.catalog.filters.CategoryFilter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CountriesAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the owner after construction; while it is null, row clicks are ignored.
     */
    public CountrySelectionListener listener;
    public final List<CategoryFilter> countries;
    public final NewspaperFilter filter;

    public CountriesAdapter(List<? extends CategoryFilter> countries, NewspaperFilter filter) {
        // The given list is stored directly, not copied, so later changes to it appear on the next
        // bind and need a matching notify call.
        this.countries = (List<CategoryFilter>) countries;
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountriesAdapter.CountryViewHolder holder = (CountriesAdapter.CountryViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CategoryFilter theCountry = this.countries.get(position);
        Intrinsics.checkNotNullParameter(theCountry, "theCountry");
        TextView title = holder.title;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText((CharSequence)theCountry.name);
        TextView count = holder.count;
        Intrinsics.checkNotNullExpressionValue(count, "count");
        // The count is turned into text with String.valueOf, so 12 is shown as 12.
        count.setText((CharSequence)String.valueOf(theCountry.count));
        RequestManager requestManager = Glide.with(holder.flag);
        // A new FlagUrlBuilder is created on every bind; its result, together with the ISO code,
        // forms the model that Glide loads into the flag view.
        jk.v_2<String> flagUrl = new FlagUrlBuilder().buildFlagUrl(theCountry);
        String isoCode = theCountry.isoCode;
        Intrinsics.checkNotNullExpressionValue(isoCode, "theCountry.isoCode");
        requestManager.load(new RxUrlLoadModel(flagUrl, isoCode)).into(holder.flag);
        // A fresh listener on each bind ties the click to the country this holder now shows.
        holder.itemView.setOnClickListener((View.OnClickListener)(new CountryClickListener(holder, theCountry)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_country_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…ntry_item, parent, false)");
        return new CountriesAdapter.CountryViewHolder(view);
    }

    /**
     * An inner class, so the holder keeps its adapter; CountryClickListener uses that reference to
     * reach the listener and filter.
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final CountriesAdapter adapter;
        public final TextView title;
        public final TextView count;
        public final ImageView flag;

        public CountryViewHolder(View view) {
            super(view);
            this.adapter = CountriesAdapter.this;
            this.title = (TextView)view.findViewById(com.facebook.core.R.id.title);
            this.count = (TextView)view.findViewById(R.id.count);
            this.flag = (ImageView)view.findViewById(R.id.flag);
        }
    }

    /**
     * Gets the tapped country together with the filter that was passed to the adapter's
     * constructor.
     */
    public interface CountrySelectionListener {
        void onCountrySelected(CategoryFilter country, NewspaperFilter filter);
    }
}
