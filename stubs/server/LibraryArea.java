// Part of the server stand-in (see StandInServer): My Library and the issue files. An issue that
// get-issues finds readable (CatalogArea) is delivered to the device (State.deliver): get-messages
// hands each delivery on as a message naming the issue's download licence (get-license-url3), and
// delete-messages takes the messages the app has received. The licence (ActivationResponse) names
// the issue's files, which IssueFiles makes from the issue's data, and lasts LICENCE_DAYS;
// renew-download-license extends it for an issue the device may still read. An issue of a paid
// title that is not granted gets no licence (ActivationFailed) and no renewal. The openings the app
// reports with get-messages (print-reports) are held per account (or device account), and
// get-item-states answers them as the library items' reading states.
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class LibraryArea implements StandInServer.Area {

    /** Where the licences and issue files are served: /library/license?..., /library/ISSUE/FILE */
    static final String ROOT = "library";
    /** How long a download licence lasts. */
    static final int LICENCE_DAYS = 30;
    private static final String NS = "http://tempuri.org/";

    private StandInServer server;
    /** The openings each owner (CatalogArea.owner) reported: issue id to its time, yyyy-MM-dd HH:mm. */
    private final Map<String, Map<String, String>> opened = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.xml("get-messages", this::messages);
        server.xml("delete-messages", this::deleteMessages);
        server.xml("renew-download-license", this::renew);
        server.xml("get-item-states", this::itemStates);
        server.files(ROOT, this::file);
    }

    /** Whether the device may read the issue (CatalogArea.readable, as get-issues answers). */
    private boolean readable(State.Device device, Catalog.Issue issue) {
        return CatalogArea.readable(server, device, issue.publication());
    }

    // ---- XML commands ----

    /**
     * The device's queued deliveries, each with its issue, title, pages, language and licence URL,
     * and the openings it reports (print-reports), each answered as recorded.
     */
    private String messages(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        StringBuilder xml = new StringBuilder();
        org.w3c.dom.Element reports = Xml.child(request.request, "print-reports");
        if (reports != null) {
            xml.append("<open-reports-result>");
            org.w3c.dom.NodeList opens = reports.getElementsByTagName("open");
            for (int i = 0; i < opens.getLength(); i++) {
                org.w3c.dom.Element open = (org.w3c.dom.Element) opens.item(i);
                opened.computeIfAbsent(CatalogArea.owner(device), o -> new ConcurrentHashMap<>())
                        .put(open.getAttribute("issueid"), open.getAttribute("datetime"));
                xml.append(Xml.empty("open", "guid", open.getAttribute("guid"), "status", 1));
            }
            xml.append("</open-reports-result>");
        }
        SimpleDateFormat sent = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (State.Delivery message : server.state.deliveries(device)) {
            Catalog.Issue issue = message.issue;
            Catalog.Publication p = issue.publication();
            xml.append("<message type=\"newspaper\" id=\"").append(message.messageId).append("\" sent-time=\"")
                    .append(sent.format(message.sent)).append("\">")
                    .append(Xml.element("issue-id", issue.id())).append(Xml.element("title", p.name))
                    .append(Xml.element("pages", issue.pages)).append(Xml.element("enable-smart", true))
                    .append(Xml.element("country", p.country)).append(Xml.element("language", p.language))
                    .append(Xml.element("get-license-url3", server.baseUrl() + ROOT + "/license?issue=" + issue.id()
                            + "&activation=" + device.activationNumber))
                    .append(Xml.element("expiration-date", day.format(licenceEnd())))
                    .append("</message>");
        }
        return xml.toString();
    }

    /** Takes the messages the app received ({@code <message-id>}) out of the device's queue. */
    private String deleteMessages(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        org.w3c.dom.NodeList ids = request.request.getElementsByTagName("message-id");
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < ids.getLength(); i++) {
            taken.add(ids.item(i).getTextContent().trim());
        }
        server.state.taken(device, taken);
        return "";
    }

    /**
     * The reading states of the asked items ({@code <item cid issue-date>}): for each issue its
     * owner reported opening, the last opening (in UTC); the page is not reported, so not held.
     */
    private String itemStates(XmlRequest request) throws XmlRequest.Failure {
        Map<String, String> openings = opened.getOrDefault(CatalogArea.owner(request.device(server.state)), Map.of());
        StringBuilder xml = new StringBuilder("<item-states>");
        org.w3c.dom.NodeList items = request.request.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            org.w3c.dom.Element item = (org.w3c.dom.Element) items.item(i);
            Catalog.Issue issue = server.catalog.issue(item.getAttribute("cid"), item.getAttribute("issue-date"));
            String time = issue == null ? null : openings.get(issue.id());
            if (time != null) {
                try {
                    Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time);
                    xml.append(Xml.empty("item-state", "cid", item.getAttribute("cid"), "issue-date",
                            item.getAttribute("issue-date"), "last-opened", utc(at).substring(0, 19) + "Z"));
                } catch (java.text.ParseException e) {
                    throw new XmlRequest.Failure(500, e.toString());
                }
            }
        }
        return xml.append("</item-states>").toString();
    }

    /**
     * A new licence end for an issue the device may read; for any other, the licence stays as
     * it ended (the start of the issue's day), so the app offers the issue for purchase.
     */
    private String renew(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        Catalog.Issue issue = server.catalog.issue(request.param("CID"), request.param("issueDate"));
        if (issue == null) {
            throw new XmlRequest.Failure(CatalogArea.UNKNOWN_TITLE, "No issue of " + request.param("CID")
                    + " on " + request.param("issueDate"));
        }
        Date end;
        try {
            end = readable(device, issue) ? licenceEnd() : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(issue.date);
        } catch (java.text.ParseException e) {
            throw new XmlRequest.Failure(500, e.toString());
        }
        return Xml.element("expiration-date", utc(end)) + Xml.element("max-screenshot", 0) + Xml.element("TTS-enable", 1);
    }

    private static Date licenceEnd() {
        return new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(LICENCE_DAYS));
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- the licence and the files ----

    private RestRequest.Reply file(RestRequest request) throws RestRequest.Failure {
        if (request.path.equals("license")) {
            if (server.state.licencesFail) {
                throw new RestRequest.Failure(503, "Service unavailable");
            }
            return new RestRequest.Reply(200, "text/xml; charset=utf-8",
                    licence(request).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // An issue's files wait while a test holds them (State.issueFilesHeld), all but the first
        // that comes, so the download is seen running.
        while (server.state.issueFilesHeld && !server.state.firstHeldFileSent.compareAndSet(false, true)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RestRequest.Failure(500, e.toString());
            }
        }
        String[] parts = request.path.split("/");
        Catalog.Issue issue = parts.length == 2 ? server.catalog.issueById(parts[0]) : null;
        if (issue == null || !issue.id().equals(parts[0])) {
            throw new RestRequest.Failure(404, "No issue file " + request.path);
        }
        IssueFiles files = new IssueFiles(issue);
        try {
            switch (parts[1]) {
                case "issue.pdf":
                    return new RestRequest.Reply(200, "application/pdf", files.pdf());
                case "pages.zip":
                    return zip(files.pageImages(IssueFiles.WIDTH));
                case "small_pages.zip":
                    return zip(files.pageImages(IssueFiles.WIDTH / 4));
                case "index.zip":
                    return zip(files.wordIndex());
                case "layout.zip":
                    return zip(files.layout());
                default:
                    throw new RestRequest.Failure(404, "No issue file " + request.path);
            }
        } catch (IOException e) {
            throw new RestRequest.Failure(500, e.toString());
        }
    }

    private static RestRequest.Reply zip(byte[] body) {
        return new RestRequest.Reply(200, "application/zip", body);
    }

    /**
     * The download licence of an issue for the device that was given its URL: the page table and
     * the URLs of the issue's files, valid LICENCE_DAYS; ActivationFailed for an issue it may not
     * read (or an unknown device or issue).
     */
    private String licence(RestRequest request) {
        State.Device device = server.state.device(request.query("activation"));
        Catalog.Issue issue = server.catalog.issueById(request.query("issue"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ActivationResponse xmlns=\"")
                .append(NS).append("\">");
        if (device == null || issue == null || !issue.id().equals(request.query("issue")) || !readable(device, issue)) {
            return xml.append("<StatusCode>ActivationFailed</StatusCode></ActivationResponse>").toString();
        }
        IssueFiles files = new IssueFiles(issue);
        String base = server.baseUrl() + ROOT + "/" + issue.id() + "/";
        xml.append("<StatusCode>OK</StatusCode>").append(Xml.element("Issue", issue.id()))
                .append(Xml.element("EncryptionType", 0)).append(Xml.element("ExpirationTime", utc(licenceEnd())))
                .append(Xml.element("LayoutVersion", 1))
                .append("<DocumentOptions><MaxNumberOfScreenshot>0</MaxNumberOfScreenshot><EnableTTS>true</EnableTTS></DocumentOptions>")
                .append("<DocumentInfo><IsRightToLeft>false</IsRightToLeft><Pages>");
        for (int page = 1; page <= issue.pages; page++) {
            xml.append(Xml.empty("Page", "PageNumber", page, "PageName", IssueFiles.pageName(page),
                    "Section", files.section(page), "W", IssueFiles.WIDTH, "H", IssueFiles.HEIGHT, "ZoomScales", "100,200"));
        }
        return xml.append("</Pages></DocumentInfo>")
                .append(urls("DownloadUrls", base + "issue.pdf"))
                .append(urls("WordIndexUrls", base + "index.zip"))
                .append(urls("SmartLayoutUrls", base + "layout.zip"))
                .append(urls("ThumbnailUrlsByWidth", base + "pages.zip"))
                .append(urls("ThumbnailUrlsByHeight", base + "small_pages.zip"))
                .append("</ActivationResponse>").toString();
    }

    private static String urls(String name, String url) {
        return "<" + name + ">" + Xml.element("Url", url) + "</" + name + ">";
    }
}
