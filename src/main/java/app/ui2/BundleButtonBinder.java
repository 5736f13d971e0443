package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.imageloader.CoverRequestFactory;
import functions.BitmapCallback;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds the purchase buttons of the payment options list (bundle prices, single issues, restore)
 * and routes their clicks to the BundleActionListener. The tag is the publication selected in the
 * list.
 */
public final class BundleButtonBinder {

    public String tag;
    /** Where the list's clicks go (restore, bundle, product). */
    public BundleActionListener listener;
    /** Where the bound purchase buttons' clicks go. */
    public final ButtonCallbacks callbacks = new ButtonCallbacks();
    public final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    public final ThumbnailLoader priceHelper = new ThumbnailLoader();

    public BundleButtonBinder(String tag) {
        this.tag = tag;
    }

    /** One button per bundle, labelled with its price; the first button is the selected style. */
    public void bindButtons(List<Bundle> bundles, List<Pair<Integer, Float>> prices, Pair<Integer, Float> maxPrice,
                            PaymentOptionsAdapter.BundleCellViewHolder cell, Context context) {
        cell.createButtons(bundles.size());
        int count = Math.min(cell.getButtonContainer().getChildCount(), Math.min(bundles.size(), prices.size()));
        for (int i = 0; i < count; i++) {
            Bundle bundle = bundles.get(i);
            String label = formatPriceLabel(context, prices.get(i), maxPrice, bundle.getCurrency());
            bindButton((MaterialButton) cell.getButtonContainer().getChildAt(i), bundle, null, true, label);
        }
    }

    /**
     * The price of the pair in its currency, in the device's number format; a bad currency code
     * leaves the bare number.
     */
    public String formatPriceLabel(Context context, Pair<Integer, Float> localPrice, Pair<Integer, Float> defaultPrice, String currency) {
        Float price = localPrice.getSecond();
        if (price == null || price == Float.MAX_VALUE) {
            price = defaultPrice.getSecond();
        }
        return formatPrice(price != null ? price : 0f, currency);
    }

    public static String formatPrice(float price, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            format.setCurrency(Currency.getInstance(currency));
        } catch (Exception e) {
            return NumberFormat.getNumberInstance(Locale.getDefault()).format(price);
        }
        return format.format(price);
    }

    /**
     * Shows the button with its label (or, for a single issue, the price) and makes it buy
     * the bundle, or the issue of the bundle when info is given.
     */
    public void bindButton(MaterialButton button, final Bundle bundle, final NewspaperBundleInfo info, boolean pair, String label) {
        if ((label == null || label.isEmpty()) && info != null) {
            label = formatPrice(info.getPrice(), bundle.getCurrency());
        }
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        if (info == null) {
            button.setOnClickListener(new BundleClickListener(this, bundle));
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onPurchase(bundle, info);
                }
            });
        }
    }

    /** Hands a purchase button's click to the click listener. */
    public static final class ButtonCallbacks {
        public BundleActionListener clickListener;

        public void onPurchase(Bundle bundle, NewspaperBundleInfo info) {
            if (clickListener == null) {
                return;
            }
            if (info != null) {
                clickListener.purchaseNewspaperBundle(info, bundle);
            } else {
                clickListener.purchaseBundle(bundle);
            }
        }
    }

    /** Loads an issue cover for a payment cell through the listener. */
    public final class ThumbnailLoader {
        public void loadThumbnail(ImageView imageView, NewspaperInfo info, final Function1<? super Bitmap, ?> onLoaded) {
            BundleActionListener target = listener != null ? listener : callbacks.clickListener;
            if (target == null || info == null) {
                return;
            }
            target.requestImage(new CoverRequestFactory(info), new BitmapCallback<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    if (bitmap != null) {
                        onLoaded.invoke(bitmap);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /** What the payment options list asks its host to do. */
    public interface BundleActionListener {
        void purchaseBundle(Bundle bundle);

        void purchaseProduct(IapProduct iapProduct);

        void purchaseNewspaperBundle(NewspaperBundleInfo newspaperBundleInfo, Bundle bundle);

        void requestImage(CoverRequestFactory coverRequestFactory, BitmapCallback<? super Bitmap, Unit> bitmapCallback);

        void refreshPaymentState();

        /** The restore purchases row. */
        default void onActionClick() {
            refreshPaymentState();
        }

        default void onBundleClick(Bundle bundle) {
            purchaseBundle(bundle);
        }

        default void onProductClick(IapProduct product) {
            purchaseProduct(product);
        }
    }
}
