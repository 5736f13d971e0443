package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import catalog.IssueStatus;

/**
 * The get-issues reply for one issue of a publication: the issue's attributes ("result" is "0"
 * when the reader may open it), the store products and internal bundles that sell it, and how the
 * issue is to be opened once it is bought. The payment screens add the subscriptions and the
 * status of the issues they load later.
 */
public class GetIssuesResponse implements Parcelable {
    /** The issue's attributes as the server sent them. */
    public final Map<String, String> attributes;
    /** The same map, under the name the payment screens read it by. */
    public final Map<String, String> values;
    public List<IapProduct> iapProducts;
    public List<BundleProduct> bundles;
    public Service service;

    /** Supplements of the issue are asked for as well. */
    public boolean issueInfo;
    /** The same flag under the name the payment screens read it by. */
    public boolean includeSupplements;
    /** The issue opens without going through the message queue. */
    public boolean openOptions;
    /** A progress indicator shows while the issue opens. */
    public boolean issueState = true;
    public boolean openAfterPurchase;
    public String origin;
    public String issueSource;
    public String trackingInfo;
    public String subscriptionContext;

    public boolean allowPreview;
    public boolean isTrial;
    public boolean isSubscriber;
    public boolean isAvailable;
    public boolean skipDownload;
    public final Settings settings = new Settings();

    public List<Object> issues = new ArrayList<>();
    public List<Object> offers;
    public List<Subscription> subscriptions = new ArrayList<>();
    public SparseArray<IssueStatus> statusMap;

    public GetIssuesResponse(Map<String, String> attributes, List<IapProduct> iapProducts, List<BundleProduct> bundles, Service service, boolean includeSupplements, boolean skipMessageQueue) {
        this(attributes, iapProducts, bundles, service, includeSupplements, skipMessageQueue, false, null);
    }

    public GetIssuesResponse(Map<String, String> attributes, List<IapProduct> iapProducts, List<BundleProduct> bundles, Service service, boolean includeSupplements, boolean skipMessageQueue, boolean openAfterPurchase, String origin) {
        this.attributes = attributes != null ? attributes : new HashMap<String, String>();
        this.values = this.attributes;
        this.iapProducts = iapProducts;
        this.bundles = bundles != null ? bundles : new ArrayList<BundleProduct>();
        this.service = service;
        this.issueInfo = includeSupplements;
        this.includeSupplements = includeSupplements;
        this.openOptions = skipMessageQueue;
        this.openAfterPurchase = openAfterPurchase;
        this.origin = origin;
        readFlags();
    }

    protected GetIssuesResponse(Parcel in) {
        this.attributes = new HashMap<>();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            attributes.put(in.readString(), in.readString());
        }
        this.values = this.attributes;
        this.bundles = new ArrayList<>();
        this.service = in.readParcelable(Service.class.getClassLoader());
        this.issueInfo = in.readInt() != 0;
        this.includeSupplements = this.issueInfo;
        this.openOptions = in.readInt() != 0;
        this.issueState = in.readInt() != 0;
        this.openAfterPurchase = in.readInt() != 0;
        this.skipDownload = in.readInt() != 0;
        this.origin = in.readString();
        this.issueSource = in.readString();
        this.trackingInfo = in.readString();
        this.subscriptionContext = in.readString();
        readFlags();
    }

    private void readFlags() {
        this.allowPreview = "1".equals(attributes.get("allow-preview"));
        this.isTrial = "1".equals(attributes.get("is-trial"));
        this.isSubscriber = "1".equals(attributes.get("is-subscriber"));
        this.isAvailable = "0".equals(attributes.get("result"));
    }

    public String getCid() {
        return attributes.get("cid");
    }

    public String cid() {
        return getCid();
    }

    public String issueCid() {
        return getCid();
    }

    public String getNewspaperId() {
        return getCid();
    }

    /**
     * The issue's date (its "issue-date" attribute, of which the day is read); null without one.
     */
    public Date getIssueDate() {
        String text = attributes.get("issue-date");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getDate() {
        return getIssueDate();
    }

    public Date issueDate() {
        return getIssueDate();
    }

    public String getIssueKey() {
        return attributes.get("issue-key");
    }

    public String getTitle() {
        String title = attributes.get("issue-title");
        return title != null ? title : attributes.get("title");
    }

    public String getProductName() {
        return attributes.get("product-name");
    }

    public String getProductId() {
        return attributes.get("product-id");
    }

    /**
     * The issue's price as shown: the amount, then the currency when there is one.
     */
    public String getPrice() {
        String price = attributes.get("price");
        String currency = attributes.get("price-currency");
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
            return price;
        }
        return price + " " + currency;
    }

    public void putValues(Map<String, String> newValues) {
        if (newValues != null) {
            attributes.putAll(newValues);
            readFlags();
        }
    }

    public void addIssues(List<?> more) {
        if (more != null) {
            issues.addAll(more);
        }
    }

    public void setIssues(List<?> issues) {
        this.issues = issues != null ? new ArrayList<Object>(issues) : new ArrayList<>();
    }

    public void setBundles(List<BundleProduct> bundles) {
        this.bundles = bundles;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /** The store products that sell the issue; null when none were listed. */
    public List<IapProduct> getProducts() {
        return iapProducts;
    }

    /** The store ids of the products that sell the issue. */
    public List<String> getIapProductIds() {
        List<String> ids = new ArrayList<>();
        if (iapProducts != null) {
            for (IapProduct product : iapProducts) {
                if (product.productId != null) {
                    ids.add(product.productId);
                }
            }
        }
        return ids;
    }

    /**
     * Takes the store's details of each product, by product id.
     */
    public void applySkuDetails(Map<String, SkuDetails> details) {
        if (iapProducts == null || details == null) {
            return;
        }
        for (IapProduct product : iapProducts) {
            SkuDetails productDetails = details.get(product.productId);
            if (productDetails != null) {
                product.applySkuDetails(productDetails);
            }
        }
    }

    /** How the offers for the issue are listed. */
    public final class Settings {
        /** Only the featured subscriptions are offered. */
        public boolean isFeaturedOnly() {
            return "1".equals(attributes.get("featured-only"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeParcelable(service, flags);
        dest.writeInt(issueInfo ? 1 : 0);
        dest.writeInt(openOptions ? 1 : 0);
        dest.writeInt(issueState ? 1 : 0);
        dest.writeInt(openAfterPurchase ? 1 : 0);
        dest.writeInt(skipDownload ? 1 : 0);
        dest.writeString(origin);
        dest.writeString(issueSource);
        dest.writeString(trackingInfo);
        dest.writeString(subscriptionContext);
    }

    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {
            return new GetIssuesResponse(in);
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };

    public String getCatalogId() {
        return getCid();
    }

    public String getIssueCid() {
        return getCid();
    }

    /** The same as applySkuDetails, under the name the payment view model uses. */
    public void setSkuDetails(Map<String, SkuDetails> details) {
        applySkuDetails(details);
    }

    /** Whether this issue (same publication, same day) is already downloaded in full on this device. */
    public boolean isDownloaded() {
        String cid = getCid();
        Date date = getIssueDate();
        if (cid == null || date == null) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String issueDay = day.format(date);
        for (com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem item
                : app.di.AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            Date itemDate = item.getIssueDate();
            if (cid.equals(item.getCid()) && itemDate != null && issueDay.equals(day.format(itemDate))
                    && item.isFullyDownloaded()) {
                return true;
            }
        }
        return false;
    }

    /** The store ids of the products that sell the issue, under the name some callers use. */
    public List<String> skuList() {
        return getIapProductIds();
    }

    /** The issue's title, under the name some callers use. */
    public String title() {
        return getTitle();
    }
}
