// Part of the server stand-in (see StandInServer): the radio of an issue (get-newspaper-radio,
// sent by the second XML client): the issue's pages and its sections with their articles, each
// article naming its audio, which this area makes: a short plain tone, longer for a longer text.
// A page's image is the picture of the issue files (IssueFiles).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class RadioArea implements StandInServer.Area {

    /** Where the audio and page images are served: /radio/audio?issue=..&article=.., /radio/page?issue=.. */
    static final String ROOT = "radio";
    /** The tone's sample rate and pitch, and the seconds of audio per word of text (at least one). */
    private static final int RATE = 8000;
    private static final int PITCH = 440;
    private static final double SECONDS_PER_WORD = 0.1;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.xml("get-newspaper-radio", this::radio);
        server.files(ROOT, this::file);
    }

    /** The issue's radio, for a device that may read it. */
    private String radio(XmlRequest request) throws XmlRequest.Failure {
        State.Device device = request.device(server.state);
        Catalog.Issue issue = server.catalog.issue(request.param("cid"), request.param("issueDate"));
        if (issue == null) {
            throw new XmlRequest.Failure(404, "No issue " + request.param("cid") + " " + request.param("issueDate"));
        }
        Catalog.Publication p = issue.publication();
        if (!CatalogArea.readable(server, device, p)) {
            throw new XmlRequest.Failure(403, "The issue is not readable here");
        }
        String base = server.baseUrl() + ROOT;
        StringBuilder xml = new StringBuilder()
                .append(Xml.empty("issue", "free-play-duration", 0, "free-articles", 0, "vote-disabled", 0))
                .append(Xml.element("page-image-url", base + "/page?issue=" + issue.id()))
                .append("<pages>");
        for (int page = 1; page <= issue.pages; page++) {
            xml.append(Xml.empty("page", "page-number", page, "page-name", IssueFiles.pageName(page),
                    "page-width", IssueFiles.WIDTH, "page-height", IssueFiles.HEIGHT));
        }
        xml.append("</pages><sections>");
        Map<String, List<Catalog.Article>> sections = new LinkedHashMap<>();
        for (Catalog.Article article : issue.articles) {
            sections.computeIfAbsent(article.section, s -> new ArrayList<>()).add(article);
        }
        for (Map.Entry<String, List<Catalog.Article>> section : sections.entrySet()) {
            xml.append("<section name=\"").append(Xml.escape(section.getKey())).append("\"><articles>");
            for (Catalog.Article article : section.getValue()) {
                xml.append(Xml.empty("article", "article-id", article.id, "article-id-long", article.id,
                        "article-key", article.id, "title", article.title,
                        "article-audio-url", base + "/audio?issue=" + issue.id() + "&article=" + article.id,
                        "user-vote", 0, "like-it-votes", 0, "hate-it-votes", 0, "page-number", article.page));
            }
            xml.append("</articles></section>");
        }
        return xml.append("</sections>").toString();
    }

    /** An article's tone, or a page's picture at the asked height. */
    private RestRequest.Reply file(RestRequest request) throws RestRequest.Failure {
        Catalog.Issue issue = server.catalog.issueById(String.valueOf(request.query("issue")));
        if (issue == null) {
            throw new RestRequest.Failure(404, "No issue " + request.query("issue"));
        }
        if (request.path.equals("audio")) {
            for (Catalog.Article article : issue.articles) {
                if (article.id.equals(request.query("article"))) {
                    return new RestRequest.Reply(200, "audio/wav", tone(seconds(article)));
                }
            }
            throw new RestRequest.Failure(404, "No article " + request.query("article"));
        }
        if (request.path.equals("page")) {
            int page = request.queryInt("page", 1);
            int height = request.queryInt("height", IssueFiles.HEIGHT);
            if (page < 1 || page > issue.pages) {
                throw new RestRequest.Failure(404, "No page " + page);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(new IssueFiles(issue).picture(page, Math.max(1, height * IssueFiles.WIDTH / IssueFiles.HEIGHT)),
                        "png", png);
            } catch (IOException e) {
                throw new RestRequest.Failure(500, String.valueOf(e));
            }
            return new RestRequest.Reply(200, "image/png", png.toByteArray());
        }
        throw new RestRequest.Failure(404, "No radio file " + request.path);
    }

    /** How long the article's audio lasts: a tenth of a second a word, at least one second. */
    static int seconds(Catalog.Article article) {
        String text = article.text == null ? "" : article.text.trim();
        int words = text.isEmpty() ? 0 : text.split("\\s+").length;
        return Math.max(1, (int) Math.round(words * SECONDS_PER_WORD));
    }

    /** A WAV file (8-bit mono PCM) of a plain tone. */
    static byte[] tone(int seconds) {
        int samples = RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * PITCH * i / RATE)));
        }
        return wav.array();
    }
}
