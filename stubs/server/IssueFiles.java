// Part of the server stand-in (see StandInServer): the files of one issue, made from its data in
// catalog.json. Each page is a plain picture: a light ground in the page's own colour, a darker
// block for each article on it (its region) and the page's name as a word. The same picture comes
// as the issue's PDF, as the page images of the pages and small-pages zips
// (<issue id>_p<page index>.png), and the word index zip holds the words of each page with their
// places (<issue id>_p<page index>.words.xml). The layout zip holds the layout (<issue id>.xml:
// the pages, their sections and the articles placed on them) and each article's text file.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class IssueFiles {

    /** The size of every page, in PDF points and in the page table. */
    static final int WIDTH = 768;
    static final int HEIGHT = 1024;
    /** The margin around the articles' blocks and the height of the page name above them. */
    private static final int MARGIN = 48;
    private static final int HEADER = 120;

    private final Catalog.Issue issue;

    IssueFiles(Catalog.Issue issue) {
        this.issue = issue;
    }

    /** The page's name: its number. */
    static String pageName(int page) {
        return String.valueOf(page);
    }

    /** The section of a page: that of its first article, or the page's name when it has none. */
    String section(int page) {
        List<Catalog.Article> articles = articles(page);
        return articles.isEmpty() ? pageName(page) : articles.get(0).section;
    }

    List<Catalog.Article> articles(int page) {
        List<Catalog.Article> list = new ArrayList<>();
        for (Catalog.Article article : issue.articles) {
            if (article.page == page) {
                list.add(article);
            }
        }
        return list;
    }

    /** The region of the i-th of n articles on a page: x, y, width, height from the top left. */
    private static int[] region(int i, int n) {
        int height = (HEIGHT - HEADER - MARGIN) / n;
        return new int[] {MARGIN, HEADER + i * height, WIDTH - 2 * MARGIN, height - MARGIN / 2};
    }

    /** The page's ground colour, and the darker one of its articles' blocks. */
    private static Color ground(int page) {
        return Color.getHSBColor(page * 0.27f % 1f, 0.15f, 1f);
    }

    private static Color block(int page) {
        return Color.getHSBColor(page * 0.27f % 1f, 0.6f, 0.6f);
    }

    // ---- the PDF ----

    /** A PDF of the issue's pages, each drawn with rectangles and its name in Helvetica. */
    byte[] pdf() {
        return pdf(issue.pages, page -> pageContent(page, articles(page).size()));
    }

    /** A document's PDF: its pages, each a plain ground with its name. */
    static byte[] pdf(Catalog.Document document) {
        return pdf(document.pages, page -> pageContent(page, 0));
    }

    private static byte[] pdf(int pages, java.util.function.IntFunction<String> drawing) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null); // the page tree, once the pages' numbers are known
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        List<String> kids = new ArrayList<>();
        for (int page = 1; page <= pages; page++) {
            int pageObject = objects.size() + 1;
            kids.add(pageObject + " 0 R");
            String content = drawing.apply(page);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + WIDTH + " " + HEIGHT + "]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (pageObject + 1) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + String.join(" ", kids) + "] /Count " + pages + " >>");

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The page's drawing: the ground, its articles' blocks, then the page's name (PDF y is up). */
    private static String pageContent(int page, int articles) {
        StringBuilder content = new StringBuilder();
        fill(content, ground(page), 0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < articles; i++) {
            int[] r = region(i, articles);
            fill(content, block(page), r[0], HEIGHT - r[1] - r[3], r[2], r[3]);
        }
        content.append("0 0 0 rg BT /F1 48 Tf ").append(MARGIN).append(' ').append(HEIGHT - 90)
                .append(" Td (Page ").append(pageName(page)).append(") Tj ET");
        return content.toString();
    }

    private static void fill(StringBuilder content, Color color, int x, int y, int width, int height) {
        content.append(String.format(Locale.US, "%.3f %.3f %.3f rg %d %d %d %d re f\n", color.getRed() / 255f,
                color.getGreen() / 255f, color.getBlue() / 255f, x, y, width, height));
    }

    // ---- the page images ----

    /** A zip of the pages' pictures, {@code width} pixels wide. */
    byte[] pageImages(int width) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int page = 1; page <= issue.pages; page++) {
                zip.putNextEntry(new ZipEntry(issue.id() + "_p" + (page - 1) + ".png"));
                ImageIO.write(picture(page, width), "png", zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    BufferedImage picture(int page, int width) {
        float scale = width / (float) WIDTH;
        BufferedImage image = new BufferedImage(width, Math.round(HEIGHT * scale), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.scale(scale, scale);
        g.setColor(ground(page));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(block(page));
        List<Catalog.Article> articles = articles(page);
        for (int i = 0; i < articles.size(); i++) {
            int[] r = region(i, articles.size());
            g.fillRect(r[0], r[1], r[2], r[3]);
        }
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.drawString("Page " + pageName(page), MARGIN, 90);
        g.dispose();
        return image;
    }

    // ---- the word index ----

    /** A zip of each page's words (the words of its articles' titles) and where they stand. */
    byte[] wordIndex() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int page = 1; page <= issue.pages; page++) {
                StringBuilder words = new StringBuilder("<words>");
                List<Catalog.Article> articles = articles(page);
                for (int i = 0; i < articles.size(); i++) {
                    int[] r = region(i, articles.size());
                    int x = r[0] + 16;
                    for (String word : articles.get(i).title.split("\\s+")) {
                        int width = 18 * word.length();
                        words.append("<word text=\"").append(Xml.escape(word)).append("\">")
                                .append(Xml.empty("rect", "x", x, "y", r[1] + 16, "width", width, "height", 32))
                                .append("</word>");
                        x += width + 12;
                    }
                }
                zip.putNextEntry(new ZipEntry(issue.id() + "_p" + (page - 1) + ".words.xml"));
                zip.write(words.append("</words>").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- the layout ----

    /** A zip of the layout ({@code <issue id>.xml}) and of each article's text, one line a paragraph. */
    byte[] layout() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(issue.id() + ".xml"));
            zip.write(layoutXml().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (Catalog.Article article : issue.articles) {
                zip.putNextEntry(new ZipEntry(textFile(article)));
                zip.write(article.text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String textFile(Catalog.Article article) {
        return "text/" + article.id + ".txt";
    }

    /**
     * {@code <issue><pages><page number name section rect zoom_scales><article AID region-id article-key><title><text>
     * </text></title><byline>..<text file/><rect/></article></page></pages></issue>}.
     */
    String layoutXml() {
        Catalog.Publication p = issue.publication();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<issue id=\"").append(issue.id()).append("\" title=\"").append(Xml.escape(p.name))
                .append("\" language=\"").append(p.language).append("\" version=\"1\"><pages>");
        for (int page = 1; page <= issue.pages; page++) {
            xml.append("<page number=\"").append(page).append("\" name=\"").append(pageName(page))
                    .append("\" section=\"").append(Xml.escape(section(page))).append("\" rect=\"0 0 ")
                    .append(WIDTH).append(' ').append(HEIGHT).append("\" zoom_scales=\"100,200\">");
            List<Catalog.Article> articles = articles(page);
            for (int i = 0; i < articles.size(); i++) {
                Catalog.Article article = articles.get(i);
                int[] r = region(i, articles.size());
                xml.append("<article AID=\"").append(article.id).append("\" region-id=\"").append(article.id)
                        .append("\" article-key=\"").append(article.id).append("\">").append(richText("title", article.title))
                        .append(article.subtitle != null ? richText("subtitle", article.subtitle) : "")
                        .append(article.author != null ? richText("byline", article.author) : "")
                        .append(Xml.empty("text", "file", textFile(article)))
                        .append(Xml.element("rect", r[0] + " " + r[1] + " " + r[2] + " " + r[3]))
                        .append("</article>");
            }
            xml.append("</page>");
        }
        return xml.append("</pages></issue>").toString();
    }

    private static String richText(String name, String text) {
        return "<" + name + ">" + Xml.element("text", text) + "</" + name + ">";
    }
}
