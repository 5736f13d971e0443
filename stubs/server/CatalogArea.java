// Part of the server stand-in (see StandInServer): the catalogue. The titles, their issue lists
// and offers (get-titles-view, get-titles, get-issue-dates, get-multiple-issue-dates, get-issues,
// get-bundles, and get-active-user-bundles and get-subscription-status: what the caller was
// granted, see PaymentArea),
// the catalogue's REST calls (featured, documents, publication search, owner and the publisher's latest news, mastheads,
// navigation paths, deep-link routes, page sets), the followed titles ("my newspapers"), gifts,
// the book service and its books' content and preview archives (BookFiles), and the images the replies name (plain one-colour placeholders) and the
// featured documents' PDFs (IssueFiles).
package server;


import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class CatalogArea implements StandInServer.Area {

    /** The error the app reads for a title the catalogue does not hold. */
    static final int UNKNOWN_TITLE = 100;
    /** get-issues' result for an issue that has to be paid for first ("0" is readable). */
    static final String RESULT_PAYMENT_NEEDED = "1";
    /** Where the book service answers (the catalogue configuration names it): /books/v1/... */
    static final String BOOKS_ROOT = "books";
    /** Where the books' archives are (the book list names them): /bookfiles/{code}/{content|preview}.epub */
    static final String BOOK_FILES_ROOT = "bookfiles";

    private StandInServer server;
    private Catalog catalog;
    /** The followed titles of each account (its e-mail) or device account (its activation number). */
    private final Map<String, Set<String>> followed = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        this.catalog = server.catalog;
        server.xml("get-titles-view", request -> titlesView(request));
        server.xml("get-titles", request -> titles(request));
        server.xml("get-issue-dates", request -> issueDates(request, request.bareText(), 0));
        server.xml("get-multiple-issue-dates", request ->
                issueDates(request, request.param("CIDs"), parseInt(request.param("skip"))));
        server.xml("get-issues", request -> issues(request));
        server.xml("get-bundles", request -> bundles(request));
        server.xml("get-active-user-bundles", request -> userBundles(request));
        server.xml("get-subscription-status", request -> subscriptionStatus(request));
        server.rest("GET", "catalog/v1/featured", request -> RestRequest.Reply.json(featured(request)));
        server.rest("GET", "catalog/v1/featured/hotspot", request -> RestRequest.Reply.json(featuredByHotspot(request)));
        server.rest("GET", "catalog/v1/documents/(\\d+)", request -> RestRequest.Reply.json(document(request)));
        server.rest("GET", "catalog/publications", request -> RestRequest.Reply.json(search(request)));
        server.rest("GET", "catalog/publications/([^/]+)/owner", request -> RestRequest.Reply.json(owner(request)));
        server.rest("GET", "catalog/publications/([^/]+)/mastheads", request -> RestRequest.Reply.json(mastheads(request)));
        server.rest("GET", "catalog/navigationpath", request -> RestRequest.Reply.json(navigationPath(request)));
        server.rest("GET", "client/route/publication/ResolveByCountryAndPublicationName", request -> RestRequest.Reply.json(route(request)));
        server.rest("GET", "mynewspapers/GetMyNewspapers", request -> RestRequest.Reply.json(myNewspapers(request)));
        server.rest("GET", "mynewspapers/AddByCid", request -> follow(request, true));
        server.rest("GET", "mynewspapers/DeleteMyNewspaper", request -> follow(request, false));
        server.rest("POST", "gifts/campaigns/([^/]+)/allocategift/?", request -> allocateGift(request));
        server.rest("GET", "v1/gifts/([^/]+)/directlink/?", request -> giftLink(request));
        // A publisher's latest news: the online stories of its titles' details; anyone else's
        // collections are the social area's.
        server.rest("GET", "users/([^/]+)/collections/latest-news/items", request -> ownerStories(request));
        server.rest("GET", "catalog/v1/pagesets/([^/]+)", request -> RestRequest.Reply.json(pageSet(request)));
        server.rest("GET", "catalog/v1/issues/([^/]+)", request -> RestRequest.Reply.json(issueInfo(request)));
        server.files(BOOKS_ROOT, request -> books(request));
        server.files(BOOK_FILES_ROOT, request -> bookFile(request));
        server.files(StandInServer.IMAGE_ROOT, request -> image(request));
    }

    /** The resources the configuration (get-config) names: the book service, at BOOKS_ROOT. */
    static String resources(StandInServer server) {
        return "<resource name=\"book-services\" version=\"1\">" + Xml.element("url", server.baseUrl() + BOOKS_ROOT + "/")
                + "</resource>";
    }

    // ---- XML commands ----

    /**
     * The catalogue view: one section per category listing its titles, and each title's details
     * (its type as tag; no supplements, editions or night edition in this data).
     */
    private String titlesView(XmlRequest request) throws XmlRequest.Failure {
        request.device(server.state);
        // The view waits while a test holds the catalogue (State.catalogueHeld).
        while (server.state.catalogueHeld) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new XmlRequest.Failure(500, e.toString());
            }
        }
        Map<String, List<String>> sections = new LinkedHashMap<>();
        StringBuilder details = new StringBuilder();
        for (Catalog.Publication p : catalog.publications) {
            sections.computeIfAbsent(p.category, c -> new ArrayList<>()).add(p.cid);
            details.append("<detail>").append(Xml.element("maincid", p.cid)).append(Xml.element("tag", p.type))
                    .append("<categories></categories><supplements></supplements><editions></editions>")
                    .append("<night_edition></night_edition></detail>");
        }
        StringBuilder xml = new StringBuilder("<catalogueView><details>").append(details).append("</details><sections>");
        for (Map.Entry<String, List<String>> section : sections.entrySet()) {
            xml.append("<section>").append(Xml.element("title", section.getKey()))
                    .append(Xml.element("content", String.join(",", section.getValue()))).append("</section>");
        }
        return xml.append("</sections></catalogueView>").toString();
    }

    /**
     * The titles (all, or those of the {@code <CIDs>} list) with what the catalogue shows of them
     * and their latest issue.
     */
    private String titles(XmlRequest request) throws XmlRequest.Failure {
        request.device(server.state);
        Set<String> wanted = cids(request.param("CIDs"));
        StringBuilder xml = new StringBuilder("<cids>");
        for (Catalog.Publication p : catalog.publications) {
            Catalog.Issue latest = p.latest();
            if ((!wanted.isEmpty() && !wanted.contains(p.cid)) || latest == null) {
                continue;
            }
            xml.append(Xml.empty("cid", "cid", p.cid, "date", latest.date, "activated", latest.date + " 00:00:00",
                    "issue-version", 1, "layout-version", 1, "width", 1000, "height", 1400,
                    "title", p.name, "country", p.country, "language", p.language, "type", p.type,
                    "is-free", p.free ? 1 : 0, "rate", p.rank));
        }
        return xml.append("</cids>").toString();
    }

    /**
     * The issue dates of one title (the cid as the request's bare text) or of several
     * ({@code <CIDs>}), newest first, up to {@code <end-date>}, after {@code skip} and at most
     * {@code <limit>} / {@code <page-size>} of them.
     */
    private String issueDates(XmlRequest request, String cidList, int skip) throws XmlRequest.Failure {
        request.device(server.state);
        List<Catalog.Issue> issues = new ArrayList<>();
        for (String cid : cids(cidList)) {
            issues.addAll(publication(cid).issues);
        }
        issues.sort(Comparator.comparing((Catalog.Issue i) -> i.date).reversed());
        String endDate = request.param("end-date");
        int limit = parseInt(request.param("limit") != null ? request.param("limit") : request.param("page-size"));
        StringBuilder xml = new StringBuilder();
        int count = 0;
        for (Catalog.Issue issue : issues) {
            if (endDate != null && issue.date.compareTo(endDate) > 0 || skip-- > 0) {
                continue;
            }
            if (limit > 0 && count++ == limit) {
                break;
            }
            xml.append("<date date=\"").append(issue.date).append("\" id=\"").append(issue.id())
                    .append("\" label=\"").append(issue.id()).append("\" pages=\"").append(issue.pages).append("\">")
                    .append(issue.date).append("</date>");
        }
        return xml.toString();
    }

    /**
     * One issue and what it takes to read it: result "0" for an issue of a free title, or of a
     * title granted to the account or device; else RESULT_PAYMENT_NEEDED with the single-issue
     * price and product. A readable issue is delivered to the device's My Library (LibraryArea).
     * The second XML client needs all three elements, so none is left out.
     */
    private String issues(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        Catalog.Publication p = publication(request.param("CID"));
        Catalog.Issue issue = catalog.issue(p.cid, request.param("issueDate"));
        if (issue == null) {
            throw new XmlRequest.Failure(UNKNOWN_TITLE, "No issue of " + p.cid + " on " + request.param("issueDate"));
        }
        boolean readable = readable(server, device, p);
        if (readable) {
            server.state.deliver(device, issue);
        }
        String sku = "issue_" + p.cid;
        return Xml.empty("issue", "result", readable ? "0" : RESULT_PAYMENT_NEEDED, "cid", p.cid,
                "issue-date", issue.date, "issue-key", issue.id(), "issue-title", p.name,
                "price", p.free ? "0" : p.price, "price-currency", p.currency, "product-name", p.name,
                "product-id", sku)
                + "<products>" + (p.free ? "" : Xml.empty("product-id", "product-name", p.name, "sku", sku,
                "is-subscription", 0, "non-consumable", 0, "is-renewable", 0)) + "</products>"
                + "<internal-bundle-products>" + bundleProducts(p) + "</internal-bundle-products>";
    }

    /** The bundles a paid title is in, as get-issues offers them. */
    private String bundleProducts(Catalog.Publication p) {
        StringBuilder xml = new StringBuilder();
        for (Catalog.Bundle b : catalog.bundles) {
            if (!p.free && b.cids.contains(p.cid)) {
                xml.append(Xml.empty("bundle", "id", b.id, "product-name", b.name, "is-subscription", b.subscription ? 1 : 0,
                        "non-consumable", 0, "is-renewable", b.subscription ? 1 : 0, "price", b.price,
                        "issue-date-to", b.months, "issue-date-to-type", "Months"));
            }
        }
        return xml.toString();
    }

    /** The catalogue's bundle offers, each with its titles and their latest issues, all in one group. */
    private String bundles(XmlRequest request) throws XmlRequest.Failure {
        request.device(server.state);
        StringBuilder xml = new StringBuilder("<bundles>");
        List<String> ids = new ArrayList<>();
        for (Catalog.Bundle b : catalog.bundles) {
            ids.add(String.valueOf(b.id));
            xml.append("<bundle product-id=\"").append(b.id).append("\" product-name=\"").append(Xml.escape(b.name))
                    .append("\" product-type=\"PrepaidIssues\" issue-date-from=\"0\" issue-date-from-type=\"Days\" issue-date-to=\"")
                    .append(b.months).append("\" issue-date-to-type=\"Months\" is-subscription=\"").append(b.subscription ? 1 : 0)
                    .append("\" is-renewable=\"").append(b.subscription ? 1 : 0).append("\" bundle-start-date=\"").append(b.start)
                    .append("\" currency=\"").append(b.currency).append("\" bundle-price=\"").append(b.price)
                    .append("\" status=\"1\"><cids>");
            for (String cid : b.cids) {
                Catalog.Issue latest = catalog.publication(cid).latest();
                xml.append(Xml.empty("item", "cid", cid, "price", "0", "issue-date", latest.date, "issue-weekdays", "AllDays"));
            }
            xml.append("</cids></bundle>");
        }
        return xml.append("</bundles><bundle-groups>").append(Xml.empty("bundle-group", "bundleIds", String.join(",", ids)))
                .append("</bundle-groups>").toString();
    }

    /**
     * The bundles the account or device holds: those granted to it ("bundle:ID", by a test's own
     * call); none else, as no purchase is ever paid.
     */
    private String userBundles(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        StringBuilder xml = new StringBuilder("<user-bundles>");
        for (Catalog.Bundle b : catalog.bundles) {
            if (!server.state.granted(owner(device), "bundle:" + b.id)) {
                continue;
            }
            xml.append("<user-bundle user-product-id=\"").append(b.id).append("\" product-id=\"").append(b.id)
                    .append("\" product-name=\"").append(Xml.escape(b.name)).append("\" is-subscription=\"").append(b.subscription ? 1 : 0)
                    .append("\" is-auto-renewable=\"").append(b.subscription ? 1 : 0).append("\" formatted-bundle-price=\"")
                    .append(b.price).append(' ').append(b.currency).append("\" issue-date-to=\"").append(b.months)
                    .append("\" issue-date-to-type=\"Months\" status-name=\"Active\"><bundle-items>");
            for (String cid : b.cids) {
                xml.append(Xml.empty("item", "publication-name", catalog.publication(cid).name, "publication-cid", cid));
            }
            xml.append("</bundle-items></user-bundle>");
        }
        return xml.append("</user-bundles>").toString();
    }

    /**
     * The caller's subscription: none, as no purchase is ever paid (a signed-in account has
     * status 1, a device account 0), or the plan a test granted it, with the bundles granted to it
     * until their period ends.
     */
    private String subscriptionStatus(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        StringBuilder bundles = new StringBuilder("<bundles>");
        for (Catalog.Bundle b : catalog.bundles) {
            if (server.state.granted(owner(device), "bundle:" + b.id)) {
                bundles.append(Xml.empty("bundle", "bundle-id", b.id, "is-trial", 0,
                        "finish-date", java.time.LocalDate.parse(b.start).plusMonths(b.months)));
            }
        }
        PaymentArea.Plan plan = PaymentArea.grantedPlan(server.state, owner(device));
        return Xml.empty("account-status", "subscription-status", device.account != null ? 1 : 0,
                "subscription-id", plan == null ? "none-" + owner(device) : plan.id + "-" + owner(device),
                "subscription-plan", plan == null ? "" : plan.name, "remaining-free-credits", 0,
                "expiration-date", plan == null ? null : PaymentArea.until(plan),
                "subscription-family", plan == null ? "none" : "premium", "subscription-type", plan == null ? null : plan.name)
                + bundles.append("</bundles>");
    }

    // ---- REST calls ----

    private Map<String, Object> featured(RestRequest request) throws RestRequest.Failure {
        request.device();
        List<Catalog.Publication> ranked = new ArrayList<>(catalog.publications);
        ranked.sort(Comparator.comparingInt((Catalog.Publication p) -> p.rank).reversed());
        List<Object> items = new ArrayList<>();
        for (Catalog.Publication p : page(ranked, 0, request.queryInt("limit", 100))) {
            items.add(Map.of("id", p.cid, "data", featuredPublication(p)));
        }
        return Map.of("items", items, "meta", Map.of("totalCount", ranked.size(), "offset", 0, "limit", items.size()));
    }

    /** The featured content of the hotspot the device is in: the documents, then the titles it sponsors. */
    private Map<String, Object> featuredByHotspot(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        List<Object> items = new ArrayList<>();
        for (Catalog.Document d : catalog.documents) {
            items.add(Map.of("type", "Document", "id", "d" + d.id, "data", document(d)));
        }
        for (Catalog.Publication p : catalog.publications) {
            if (!device.sponsoredTitles.contains(p.cid)) {
                continue;
            }
            items.add(Map.of("type", "Publication", "id", p.cid, "data", featuredPublication(p)));
        }
        items = page(items, 0, request.queryInt("limit", 100));
        return Map.of("items", items, "meta", Map.of("totalCount", items.size(), "offset", 0, "limit", items.size()));
    }

    private Map<String, Object> document(RestRequest request) throws RestRequest.Failure {
        request.device();
        for (Catalog.Document d : catalog.documents) {
            if (String.valueOf(d.id).equals(request.group(1))) {
                return document(d);
            }
        }
        throw new RestRequest.Failure(404, "Unknown document " + request.group(1));
    }

    /** The document whose PDF the path names (documents/ID.pdf, its formats' contentId). */
    private Catalog.Document documentOf(String path) throws RestRequest.Failure {
        for (Catalog.Document d : catalog.documents) {
            if (path.equals("documents/" + d.id + ".pdf")) {
                return d;
            }
        }
        throw new RestRequest.Failure(404, "Unknown document " + path);
    }

    /** Publication search: the name holds the query; ordered as asked, then paged. */
    private Map<String, Object> search(RestRequest request) throws RestRequest.Failure {
        request.device();
        String q = request.query("q") == null ? "" : request.query("q").toLowerCase(Locale.ROOT);
        List<Catalog.Publication> found = new ArrayList<>();
        for (Catalog.Publication p : catalog.publications) {
            if (p.name.toLowerCase(Locale.ROOT).contains(q) && p.latest() != null) {
                found.add(p);
            }
        }
        String order = request.query("orderBy") == null ? "" : request.query("orderBy");
        if (order.startsWith("name")) {
            found.sort(Comparator.comparing((Catalog.Publication p) -> p.name));
        } else if (order.startsWith("latestIssueDate")) {
            found.sort(Comparator.comparing((Catalog.Publication p) -> p.latest().date).reversed());
        } else {
            found.sort(Comparator.comparingInt((Catalog.Publication p) -> p.rank).reversed());
        }
        List<Object> items = new ArrayList<>();
        for (Catalog.Publication p : page(found, request.queryInt("offset", 0), request.queryInt("limit", 20))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", catalog.publications.indexOf(p) + 1);
            item.put("name", p.name);
            item.put("cid", p.cid);
            item.put("slug", p.slug);
            item.put("isFree", p.free);
            item.put("latestIssue", latestIssue(p));
            items.add(item);
        }
        return Map.of("items", items, "meta", Map.of("totalCount", found.size()));
    }

    /** The publisher's profile. */
    private Map<String, Object> owner(RestRequest request) throws RestRequest.Failure {
        request.device();
        Catalog.Publication p = publication(request);
        return Map.of("Nickname", p.owner, "ProfileId", slug(p.owner),
                "PhotoUrl", server.baseUrl() + StandInServer.IMAGE_ROOT + "/owners/" + slug(p.owner) + ".png");
    }

    private Map<String, Object> mastheads(RestRequest request) throws RestRequest.Failure {
        request.device();
        return mastheads(publication(request));
    }

    /**
     * The catalogue items a path after /catalog/ names, segment by segment: a title's slug, a
     * country or language code, newspapers or magazines, or a category.
     */
    private List<Object> navigationPath(RestRequest request) throws RestRequest.Failure {
        request.device();
        List<Object> items = new ArrayList<>();
        for (String segment : request.query("pathUri") == null ? new String[0] : request.query("pathUri").split("/")) {
            for (Catalog.Publication p : catalog.publications) {
                Map<String, Object> item = null;
                if (segment.equalsIgnoreCase(p.slug)) {
                    items.add(Map.of("itemType", "Publication", "item", Map.of("cid", p.cid, "name", p.name),
                            "root", Map.of("name", "BaseContentCatalog")));
                } else if (segment.equalsIgnoreCase(p.country)) {
                    item = Map.of("itemType", "Category", "root", Map.of("name", "Countries"), "item", Map.of("iso", p.country, "name", p.country));
                } else if (segment.equalsIgnoreCase(p.language)) {
                    item = Map.of("itemType", "Category", "root", Map.of("name", "Languages"), "item", Map.of("iso", p.language, "name", p.language));
                } else if (segment.equalsIgnoreCase(p.type + "s")) {
                    item = Map.of("itemType", "Category", "root", Map.of("name", "PublicationTypes"),
                            "item", Map.of("name", p.type.equals("newspaper") ? "Newspapers" : "Magazines"));
                } else if (segment.equalsIgnoreCase(p.category)) {
                    item = Map.of("itemType", "Category", "root", Map.of("name", "BaseContentCatalog"), "item", Map.of("name", p.category));
                }
                if (item != null && !items.contains(item)) {
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            throw new RestRequest.Failure(404, "Nothing in the catalogue at " + request.query("pathUri"));
        }
        return items;
    }

    /** The title a deep link /country/slug names; an unknown one is a 404 with the app's error text. */
    private Map<String, Object> route(RestRequest request) throws RestRequest.Failure {
        request.device();
        for (Catalog.Publication p : catalog.publications) {
            if (p.country.equalsIgnoreCase(request.query("country")) && p.slug.equalsIgnoreCase(request.query("publication"))) {
                return Map.of("CID", p.cid);
            }
        }
        throw new RestRequest.Failure(404, "Unknown publication " + request.query("country") + "/" + request.query("publication"));
    }

    /**
     * The articles of the titles a publisher owns, newest issue first, a page from the startToken
     * on; null (the next route's) when no title's owner has this profile id.
     */
    private RestRequest.Reply ownerStories(RestRequest request) throws RestRequest.Failure {
        request.device();
        List<Catalog.Article> articles = new ArrayList<>();
        for (Catalog.Article article : FeedArea.newestFirst(catalog)) {
            if (slug(article.issue().publication().owner).equals(request.group(1))) {
                articles.add(article);
            }
        }
        if (articles.isEmpty()) {
            return null;
        }
        return FeedArea.collectionPage(catalog, articles, "owner", request);
    }

    /** The followed titles of the caller, or of the account the accountId query names. */
    private List<Object> myNewspapers(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        String key = request.query("accountId") != null ? request.query("accountId").toLowerCase(Locale.ROOT) : owner(device);
        List<Object> list = new ArrayList<>();
        synchronized (followed) {
            for (String cid : followed.getOrDefault(key, Set.of())) {
                list.add(Map.of("CID", cid));
            }
        }
        return list;
    }

    private RestRequest.Reply follow(RestRequest request, boolean follow) throws RestRequest.Failure {
        State.Device device = request.device();
        Catalog.Publication p = publication(request.query("cid"), 404);
        synchronized (followed) {
            Set<String> titles = followed.computeIfAbsent(owner(device), k -> new LinkedHashSet<>());
            if (follow) {
                titles.add(p.cid);
            } else {
                titles.remove(p.cid);
            }
        }
        return RestRequest.Reply.noContent();
    }

    /** Claiming a gift: the campaign's title is granted to the caller. */
    private RestRequest.Reply allocateGift(RestRequest request) throws RestRequest.Failure {
        State.Device device = request.device();
        for (Catalog.Gift gift : catalog.gifts) {
            if (gift.campaign.equals(request.group(1))) {
                server.state.grant(owner(device), gift.cid);
                return RestRequest.Reply.noContent();
            }
        }
        throw new RestRequest.Failure(404, "Unknown campaign " + request.group(1));
    }

    private RestRequest.Reply giftLink(RestRequest request) throws RestRequest.Failure {
        request.device();
        for (Catalog.Gift gift : catalog.gifts) {
            if (gift.id.equals(request.group(1))) {
                return RestRequest.Reply.json(Map.of("url", server.baseUrl() + "g/" + gift.id));
            }
        }
        throw new RestRequest.Failure(404, "Unknown gift " + request.group(1));
    }

    /** A page set is an issue's pages: its id is the issue id. */
    private Map<String, Object> pageSet(RestRequest request) throws RestRequest.Failure {
        request.device();
        Catalog.Issue issue = catalog.issueById(request.group(1));
        if (issue == null || !issue.id().equals(request.group(1))) {
            throw new RestRequest.Failure(404, "Unknown page set " + request.group(1));
        }
        return Map.of("issue", issue.id());
    }

    private Map<String, Object> issueInfo(RestRequest request) throws RestRequest.Failure {
        request.device();
        Catalog.Issue issue = catalog.issueById(request.group(1));
        if (issue == null) {
            throw new RestRequest.Failure(404, "Unknown issue " + request.group(1));
        }
        return Map.of("Newspaper", Map.of("Cid", issue.publication().cid, "Title", issue.publication().name, "IsRightToLeft", false));
    }

    /** The book service: v1/books (q, genreId, offset, limit), v1/genres/roots, v1/genres/{id}/genres. */
    private RestRequest.Reply books(RestRequest request) throws RestRequest.Failure {
        request.device();
        String path = request.path.replaceAll("/+$", "");
        if (path.equals("v1/genres/roots") || path.matches("v1/genres/\\d+/genres")) {
            int parent = path.equals("v1/genres/roots") ? 0 : Integer.parseInt(path.split("/")[2]);
            List<Object> genres = new ArrayList<>();
            for (Catalog.Genre genre : catalog.genres) {
                if (genre.parent == parent) {
                    genres.add(genre(genre));
                }
            }
            return RestRequest.Reply.json(genres);
        }
        if (!path.equals("v1/books")) {
            throw new RestRequest.Failure(404, "Not found: " + path);
        }
        String q = request.query("q") == null ? "" : request.query("q").toLowerCase(Locale.ROOT);
        int genreId = request.queryInt("genreId", 0);
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : catalog.books) {
            if (book.title.toLowerCase(Locale.ROOT).contains(q) && (genreId == 0 || book.genres.contains(genreId))) {
                found.add(book);
            }
        }
        int offset = request.queryInt("offset", 0);
        List<Object> items = new ArrayList<>();
        for (Catalog.Book book : page(found, offset, request.queryInt("limit", 20))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", book.title);
            item.put("code", book.code);
            item.put("language", book.language);
            item.put("pageCount", book.pageCount);
            item.put("publisher", Map.of("name", book.publisher));
            item.put("contributors", List.of(Map.of("role", Map.of("name", "Author"), "entity", Map.of("name", book.author))));
            List<Object> genres = new ArrayList<>();
            for (Catalog.Genre genre : catalog.genres) {
                if (book.genres.contains(genre.id)) {
                    genres.add(genre(genre));
                }
            }
            item.put("genres", genres);
            // On the image server, named from its address as Book.getPreviewUrl joins them.
            item.put("cover", Map.of("url", "books/" + book.code + ".png"));
            item.put("content", Map.of("url", BookFiles.url(server, BOOK_FILES_ROOT, book, BookFiles.CONTENT)));
            item.put("preview", Map.of("url", BookFiles.url(server, BOOK_FILES_ROOT, book, BookFiles.PREVIEW)));
            items.add(item);
        }
        return RestRequest.Reply.json(Map.of("items", items, "meta", Map.of("totalCount", found.size(), "offset", offset, "limit", items.size())));
    }

    /** A book's content or preview archive (BookFiles), at the address the book list gives. */
    private RestRequest.Reply bookFile(RestRequest request) throws RestRequest.Failure {
        String[] parts = request.path.split("/");
        String kind = parts.length == 2 ? parts[1].replaceAll("\\.epub$", "") : "";
        for (Catalog.Book book : catalog.books) {
            if (book.code.equals(parts[0]) && (kind.equals(BookFiles.CONTENT) || kind.equals(BookFiles.PREVIEW))) {
                return new RestRequest.Reply(200, "application/epub+zip", BookFiles.archive(book, kind));
            }
        }
        throw new RestRequest.Failure(404, "Not found: " + request.path);
    }

    /**
     * An image the replies name: covers and page thumbnails (?cid=&page=&width=), mastheads
     * (an image id with ?height=), country flags (flags/countries/SIZE/ISO.png), book covers and
     * owners' photos, articles' pictures (?regionKey=). A plain PNG of one colour, taken from what it shows, at the asked size.
     */
    private RestRequest.Reply image(RestRequest request) throws RestRequest.Failure {
        if (request.path.startsWith("documents/") && request.path.endsWith(".pdf")) {
            return new RestRequest.Reply(200, "application/pdf", IssueFiles.pdf(documentOf(request.path)));
        }
        // An article's audio (<article id>_<language>.mp3), as the radio of one article asks for it.
        Catalog.Article spoken = request.path.endsWith(".mp3") ? catalog.article(request.path.split("_")[0]) : null;
        if (spoken != null) {
            return new RestRequest.Reply(200, "audio/wav", RadioArea.tone(RadioArea.seconds(spoken)));
        }
        String subject = request.query("cid") != null ? request.query("cid")
                : request.query("regionKey") != null ? request.query("regionKey") : request.path;
        int width = request.queryInt("width", 0);
        int height = request.queryInt("height", 0);
        if (request.path.startsWith("flags/")) {
            String[] parts = request.path.split("/");
            width = parts.length > 2 ? parseInt(parts[2]) : 32;
            height = width * 2 / 3;
        } else if (request.path.startsWith("mastheads/")) {
            height = height > 0 ? height : width / 5;
            width = width > 0 ? width : height * 5;
        } else {
            width = width > 0 ? width : height > 0 ? height * 5 / 7 : 200;
            height = height > 0 ? height : width * 7 / 5;
        }
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((subject.hashCode() & 0xff) / 255f, 0.4f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new RestRequest.Failure(500, e.toString());
        }
        return new RestRequest.Reply(200, "image/png", png.toByteArray());
    }

    // ---- shared parts ----

    /** The title with this cid; an unknown cid is the error the app reads. */
    private Catalog.Publication publication(String cid) throws XmlRequest.Failure {
        Catalog.Publication p = cid == null ? null : catalog.publication(cid.trim());
        if (p == null) {
            throw new XmlRequest.Failure(UNKNOWN_TITLE, "Unknown title " + cid);
        }
        return p;
    }

    private Catalog.Publication publication(String cid, int status) throws RestRequest.Failure {
        Catalog.Publication p = cid == null ? null : catalog.publication(cid);
        if (p == null) {
            throw new RestRequest.Failure(status, "Unknown title " + cid);
        }
        return p;
    }

    private Catalog.Publication publication(RestRequest request) throws RestRequest.Failure {
        return publication(request.group(1), 404);
    }

    /**
     * Whether the device may read the title's issues: the title is free, or sponsored by the
     * hotspot the device is in, or its account (or the device account) is entitled to it
     * (PaymentArea.entitled: the title, a plan or a bundle).
     */
    static boolean readable(StandInServer server, State.Device device, Catalog.Publication p) {
        return p.free || device.sponsoredTitles.contains(p.cid) || PaymentArea.entitled(server, owner(device), p.cid);
    }

    /** Whose followed titles and grants these are: the signed-in account, else the device account. */
    static String owner(State.Device device) {
        return device.account != null ? device.account.toLowerCase(Locale.ROOT) : device.activationNumber;
    }

    private Map<String, Object> featuredPublication(Catalog.Publication p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", catalog.publications.indexOf(p) + 1);
        data.put("cid", p.cid);
        data.put("type", p.type.equals("newspaper") ? "Newspaper" : "Magazine");
        data.put("displayName", p.name);
        data.put("slug", p.slug);
        data.put("language", p.language);
        data.put("isSupplement", false);
        data.put("isFree", p.free);
        data.put("mastheads", mastheads(p));
        data.put("rank", p.rank);
        data.put("countries", List.of(p.country));
        if (p.latest() != null) {
            data.put("latestIssue", latestIssue(p));
        }
        return data;
    }

    private Map<String, Object> latestIssue(Catalog.Publication p) {
        Catalog.Issue latest = p.latest();
        return Map.of("id", catalog.publications.indexOf(p) * 100 + p.issues.indexOf(latest) + 1, "key", latest.id(),
                "cid", p.cid, "issueDate", latest.date + "T00:00:00Z", "version", 1,
                "firstPage", Map.of("width", 1000, "height", 1400));
    }

    private static Map<String, Object> mastheads(Catalog.Publication p) {
        return Map.of("colorImageId", "mastheads/" + p.cid + "/color", "whiteImageId", "mastheads/" + p.cid + "/white",
                "width", 400, "height", 80);
    }

    private Map<String, Object> document(Catalog.Document d) {
        List<Object> pages = new ArrayList<>();
        for (int i = 1; i <= d.pages; i++) {
            pages.add(Map.of("pageNumber", i, "width", 600, "height", 800, "imageId", "documents/" + d.id + "/" + i));
        }
        return Map.of("id", d.id, "title", d.title, "language", d.language,
                "thumbnail", Map.of("width", 600, "height", 800, "imageId", "documents/" + d.id + "/1"),
                "formats", List.of(Map.of("contentType", "application/pdf", "contentId", "documents/" + d.id + ".pdf",
                        "pages", pages)));
    }

    private static Map<String, Object> genre(Catalog.Genre genre) {
        return Map.of("id", genre.id, "slug", genre.slug, "name", genre.name);
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(limit, 0), list.size())));
    }

    private static Set<String> cids(String list) {
        Set<String> cids = new LinkedHashSet<>();
        for (String cid : list == null ? new String[0] : list.split(",")) {
            if (!cid.trim().isEmpty()) {
                cids.add(cid.trim().toLowerCase(Locale.ROOT));
            }
        }
        return cids;
    }

    private static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
