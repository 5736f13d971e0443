// Part of the server stand-in (see StandInServer): payments and subscriptions. The plans
// (get-subscriptions-list, a promo code of data/payments.json pricing its plan), changing to a
// plan and buying a bundle (change-user-subscription, purchase-bundle), cancelling a bundle
// (cancel-user-bundle), the billing card (update-credit-card), restoring store purchases
// (process-inapp-purchases), gifted access by a link's token (manage-gifted-access), and the
// titles followed for auto-delivery (get-subscriptions, create-order2, delete-order).
// No account holds a payment method here: every paid request answers unpaid, and a plan, a bundle
// or a title is the caller's only once granted (State.grant with "plan:ID", "bundle:ID" or a cid:
// a gift claimed, or a test's own call).
package server;

import com.google.gson.Gson;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.Reader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PaymentArea implements StandInServer.Area {

    /** What the app reads when a paid request finds no payment method (BundlePurchaseManager's form). */
    static final String UNPAID = "Credit card required";
    /** The error of a promo code the data does not hold (BundlePurchaseManager's form). */
    static final String PROMO_NOT_APPLIED = "Promocode not applied: ";
    /** update-credit-card's refusal: the stand-in keeps no card. */
    static final int CARD_REFUSED = 606;

    /** A subscription plan of data/payments.json. */
    static final class Plan {
        String id;
        String name;
        /** As the app shows it, currency sign included. */
        String price;
        int months;
        int backIssues;
        boolean featured;
        boolean popular;
    }

    /** A promo code: the plan it prices and for how many days. */
    static final class PromoCode {
        String code;
        String plan;
        String price;
        int days;
    }

    private static final class Data {
        List<Plan> plans = new ArrayList<>();
        List<PromoCode> promoCodes = new ArrayList<>();
    }

    private static Data data;
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        data();
        server.xml("get-subscriptions-list", this::plans);
        server.xml("change-user-subscription", this::changePlan);
        server.xml("purchase-bundle", this::purchaseBundle);
        server.xml("cancel-user-bundle", this::cancelBundle);
        server.xml("update-credit-card", this::updateCard);
        server.xml("process-inapp-purchases", this::restorePurchases);
        server.xml("manage-gifted-access", this::giftedAccess);
        server.xml("get-subscriptions", this::followed);
        server.xml("create-order2", this::follow);
        server.xml("delete-order", this::unfollow);
    }

    private static synchronized Data data() {
        if (data == null) {
            try (Reader in = Catalog.data("payments.json")) {
                data = new Gson().fromJson(in, Data.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** The plan granted to the owner (CatalogArea.owner), or null: none is bought here. */
    static Plan grantedPlan(State state, String owner) {
        for (Plan plan : data().plans) {
            if (state.granted(owner, "plan:" + plan.id)) {
                return plan;
            }
        }
        return null;
    }

    /** Whether the owner may read the title's paid issues: a plan, a bundle holding it, or the title granted. */
    static boolean entitled(StandInServer server, String owner, String cid) {
        if (server.state.granted(owner, cid) || grantedPlan(server.state, owner) != null) {
            return true;
        }
        for (Catalog.Bundle bundle : server.catalog.bundles) {
            if (bundle.cids.contains(cid) && server.state.granted(owner, "bundle:" + bundle.id)) {
                return true;
            }
        }
        return false;
    }

    // ---- plans and purchases ----

    /**
     * The plans, each with what it gives and, when the request's promo code is one of the data's
     * for that plan, its promo price. Every child of the reply's response is read as a plan, so the
     * reply is a whole document without an error code; an unknown promo code is the app's error.
     */
    private String plans(XmlRequest request) throws XmlRequest.Failure {
        request.device(server.state);
        String code = request.param("promocode");
        PromoCode promo = promo(code);
        StringBuilder xml = new StringBuilder("<nd><response>");
        for (Plan plan : data().plans) {
            xml.append("<subscription>").append(Xml.element("product-id", plan.id))
                    .append(Xml.element("subscription-name", plan.name)).append(Xml.element("price", plan.price))
                    .append(Xml.element("additional-issue-price", "")).append(Xml.element("issue-balance", "0"))
                    .append(Xml.element("max-monitoring-alerts", "0")).append(Xml.element("back-issues", plan.backIssues))
                    .append(Xml.element("max-auto-downloads", "0")).append(Xml.element("reading-map-option", "0"))
                    .append(Xml.element("is-renewed", "1")).append(Xml.element("is-print-subscription", "0"))
                    .append(Xml.element("is-featured", plan.featured ? "1" : "0"))
                    .append(Xml.element("is-popular", plan.popular ? "1" : "0"));
            if (promo != null && promo.plan.equals(plan.id)) {
                xml.append(Xml.empty("promo-info", "duration", promo.days, "product-id", plan.id, "price", promo.price));
            }
            xml.append("</subscription>");
        }
        return xml.append("</response></nd>").toString();
    }

    /** The promo code the data holds under this code; none for no code; an unknown one is the app's error. */
    private static PromoCode promo(String code) throws XmlRequest.Failure {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        for (PromoCode promo : data().promoCodes) {
            if (promo.code.equalsIgnoreCase(code.trim())) {
                return promo;
            }
        }
        throw new XmlRequest.Failure(421, PROMO_NOT_APPLIED + code.trim());
    }

    /**
     * Changing to a plan: OK once the plan is granted to the caller, else unpaid. A promo code
     * must be one of the data's for that plan.
     */
    private String changePlan(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        Plan plan = plan(request.param("subscription-product-id"));
        PromoCode promo = promo(request.param("promocode"));
        if (promo != null && !promo.plan.equals(plan.id)) {
            throw new XmlRequest.Failure(421, PROMO_NOT_APPLIED + promo.code);
        }
        return Xml.element("status", server.state.granted(owner, "plan:" + plan.id) ? "OK" : UNPAID);
    }

    private Plan plan(String id) throws XmlRequest.Failure {
        for (Plan plan : data().plans) {
            if (plan.id.equals(id)) {
                return plan;
            }
        }
        throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "Unknown plan " + id);
    }

    /**
     * Buying a bundle: "OK: purchased" once the bundle is granted to the caller, else unpaid. The
     * app reads the status and prices as children of {@code <nd>}.
     */
    private String purchaseBundle(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        Catalog.Bundle bundle = bundle(request.param("product-id"));
        boolean paid = server.state.granted(owner, "bundle:" + bundle.id);
        return "<nd>" + Xml.element("status", paid ? "OK: purchased" : UNPAID) + Xml.element("full-price", bundle.price)
                + Xml.element("price", paid ? bundle.price : "0") + "<response><error-code>0</error-code></response></nd>";
    }

    private Catalog.Bundle bundle(String id) throws XmlRequest.Failure {
        for (Catalog.Bundle bundle : server.catalog.bundles) {
            if (String.valueOf(bundle.id).equals(id == null ? null : id.trim())) {
                return bundle;
            }
        }
        throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "Unknown bundle " + id);
    }

    /** Cancelling a bundle the caller holds (its user-product-id is the bundle's id). */
    private String cancelBundle(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        Catalog.Bundle bundle = bundle(request.param("user-product-id"));
        if (!server.state.revoke(owner, "bundle:" + bundle.id)) {
            return Xml.element("status", "No active bundle " + bundle.id);
        }
        return Xml.element("status", "OK");
    }

    /**
     * The billing form's card: the stand-in takes no payment and keeps no card, so it answers with
     * an empty status and the error the form shows.
     */
    private String updateCard(XmlRequest request) throws XmlRequest.Failure {
        Element authentication = Xml.child(request.request, "authentication");
        Element activation = authentication == null ? null : Xml.child(authentication, "activation-number");
        if (activation == null || server.state.device(activation.getTextContent()) == null) {
            throw new XmlRequest.Failure(204, "Unknown activation");
        }
        return "<nd><response><status></status>" + Xml.element("error-code", CARD_REFUSED)
                + Xml.element("error-message", "No card can be stored: this server takes no payments.")
                + "</response></nd>";
    }

    /**
     * Store purchases to restore: a receipt only for a purchase token granted to the caller
     * ("store:TOKEN"); the store itself never answers here, so there is none otherwise.
     */
    private String restorePurchases(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        StringBuilder xml = new StringBuilder("<receipts>");
        Element purchases = Xml.child(request.request, "purchases");
        for (org.w3c.dom.Node n = purchases == null ? null : purchases.getFirstChild(); n != null; n = n.getNextSibling()) {
            Element token = n instanceof Element ? Xml.child((Element) n, "token") : null;
            if (token != null && server.state.granted(owner, "store:" + token.getTextContent())) {
                xml.append(Xml.empty("receipt", "product-id", Xml.child((Element) n, "product-id").getTextContent(),
                        "is-new-order", 1));
            }
        }
        return xml.append("</receipts>").toString();
    }

    /** A gift link's token is a gift of the catalogue: its title is granted to the caller. */
    private String giftedAccess(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        String token = request.param("jwt");
        for (Catalog.Gift gift : server.catalog.gifts) {
            if (gift.id.equals(token == null ? null : token.trim())) {
                server.state.grant(owner, gift.cid);
                return "";
            }
        }
        throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "Unknown gift " + token);
    }

    // ---- auto-delivery ----

    private String followed(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        StringBuilder xml = new StringBuilder();
        for (Map.Entry<Long, String> order : server.state.orders(owner).entrySet()) {
            Catalog.Publication p = server.catalog.publication(order.getValue());
            xml.append(Xml.empty("subscription", "item-id", order.getKey(), "cid", p.cid, "title", p.name,
                    "country", p.country, "language", p.language));
        }
        return xml.toString();
    }

    /** Following a title's issues (free, paid or not): one order per title. */
    private String follow(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        String cid = request.param("CID") == null ? null : request.param("CID").trim();
        Catalog.Publication p = cid == null ? null : server.catalog.publication(cid);
        if (p == null) {
            throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "Unknown title " + cid);
        }
        server.state.addOrder(owner, p.cid);
        return Xml.element("status", "AddOrder OK");
    }

    private String unfollow(XmlRequest request) throws XmlRequest.Failure {
        String owner = CatalogArea.owner(request.device(server.state));
        String itemId = request.param("item-id") == null ? "" : request.param("item-id").trim();
        if (!itemId.matches("\\d+") || !server.state.removeOrder(owner, Long.parseLong(itemId))) {
            throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "No order " + itemId);
        }
        return "";
    }

    /** The date a plan granted today runs to. */
    static LocalDate until(Plan plan) {
        return LocalDate.now().plusMonths(plan.months);
    }
}
