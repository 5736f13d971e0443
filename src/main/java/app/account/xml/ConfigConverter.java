/*
 * Copies each child's named sub-elements into a Subscription as the strings the reply holds, and
 * attaches a PromoCampaign only when that child carries a promo-info element.
 */
package app.account.xml;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import xml.XmlElement;

/**
 * Turns the subscriptions-list reply into its subscriptions, one per child element; the flags are
 * true only for "1".
 */
public final class ConfigConverter implements XmlConverter {

    @Override
    public Object convert(XmlElement xmlNode) {
        // Sized to the child count, since each child element yields exactly one subscription.
        List<Subscription> list = new ArrayList<>(xmlNode.children.size());
        for (XmlElement node : xmlNode.children) {
            Subscription subscription = new Subscription();
            // Prices, balances and limits stay text; nothing here parses them as numbers.
            subscription.id = node.getChild("product-id").value;
            subscription.title = node.getChild("subscription-name").value;
            subscription.price = node.getChild("price").value;
            subscription.additionalIssuePrice = node.getChild("additional-issue-price").value;
            subscription.issueBalance = node.getChild("issue-balance").value;
            subscription.maxMonitoringAlerts = node.getChild("max-monitoring-alerts").value;
            subscription.backIssues = node.getChild("back-issues").value;
            subscription.maxAutoDownloads = node.getChild("max-auto-downloads").value;
            subscription.readingMapOption = node.getChild("reading-map-option").value;
            // Any other text, e.g. "true" or "yes", leaves the flag false.
            subscription.isRenewed = "1".equals(node.getChild("is-renewed").value);
            subscription.isPrintSubscription = "1".equals(node.getChild("is-print-subscription").value);
            subscription.isFeatured = "1".equals(node.getChild("is-featured").value);
            subscription.isPopular = "1".equals(node.getChild("is-popular").value);
            // Looked up in the map, not with getChild, because the promo is optional; when it is
            // absent, promoCampaign keeps the value the new Subscription starts with.
            XmlElement promo = node.childMap.get("promo-info");
            if (promo != null) {
                PromoCampaign campaign = new PromoCampaign();
                // Integer.parseInt throws NumberFormatException when duration is absent or not a
                // number, and that ends the whole conversion, not just this subscription.
                campaign.duration = Integer.parseInt(promo.attributes.get("duration"));
                campaign.productId = promo.attributes.get("product-id");
                campaign.price = promo.attributes.get("price");
                subscription.promoCampaign = campaign;
            }
            list.add(subscription);
        }
        return list;
    }
}
