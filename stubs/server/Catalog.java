// Part of the server stand-in (see StandInServer): the catalogue it serves, read from
// data/catalog.json (publications, their issues, pages and articles, tags; book genres and books,
// documents, gifts) and the seeded accounts from data/accounts.json.
//
// The shape of catalog.json, as the catalogue replies read it:
// - publications[]: cid (4 characters), name, slug (the deep-link name), country and language (ISO
//   codes), type (newspaper | magazine), category (the catalogue section it is listed in), free,
//   price and currency (a paid title's single issue), owner (the publisher's name), rank (higher
//   is more read), issues[] (newest first: date yyyy-MM-dd, pages, restrictions: the issue's
//   content flags that are off, such as AllowReading, articles[]: id, page, section, title,
//   subtitle, author, text, images: the captions of its pictures, links: its related links, each
//   rel, text and href, a rel of continuation being where its story goes on).
// - opinions[] (id, webName, title, text, articles: ids): the debates the opinion feed lists.
// - genres[] (id, slug, name, parent: the id of the genre it is under, 0 for a root) and books[]
//   (code, title, language, genres: ids, publisher, author, pageCount, chapters[]: title, text, in
//   reading order; a book's preview, its sample, is its first chapter).
// - documents[] (id, title, language, pages): the featured PDF documents.
// - gifts[] (id, campaign, cid): a gift campaign gives a free title to whoever claims it.
// - bundles[] (id, name, price, currency, months: how long one purchase runs, subscription: it
//   renews, start: yyyy-MM-dd, cids): the offers that give the listed titles' issues.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Catalog {

    public static final class Publication {
        public String cid;
        public String name;
        public String country;
        public String language;
        /** newspaper or magazine */
        public String type;
        public String category;
        public boolean free;
        public String price;
        public String currency;
        public String owner;
        public String description;
        public String slug;
        public int rank;
        public List<Issue> issues = new ArrayList<>();

        /** The newest issue, or null for a title without issues. */
        public Issue latest() {
            Issue latest = null;
            for (Issue issue : issues) {
                if (latest == null || issue.date.compareTo(latest.date) > 0) {
                    latest = issue;
                }
            }
            return latest;
        }
    }

    public static final class Issue {
        /** yyyy-MM-dd */
        public String date;
        public int pages;
        public List<Article> articles = new ArrayList<>();
        /** Content restrictions (AllowReading, AllowSharing, ...: false), null when none. */
        public java.util.Map<String, Boolean> restrictions;
        transient Publication publication;

        public Publication publication() {
            return publication;
        }

        /** The issue id the app reads: cid, yyyyMMdd, then zeros and the version digits. */
        public String id() {
            return publication.cid + date.replace("-", "") + "00000000001001";
        }
    }

    public static final class Article {
        public String id;
        public int page;
        public String section;
        public String title;
        public String author;
        public String text;
        public String subtitle;
        /** The captions of the article's pictures, in their order. */
        public List<String> images = new ArrayList<>();
        /** The related links (rel, text, href). */
        public List<java.util.Map<String, String>> links = new ArrayList<>();
        transient Issue issue;

        public Issue issue() {
            return issue;
        }
    }

    /** An opinion (a debate): its articles by id. */
    public static final class Opinion {
        public long id;
        public String webName;
        public String title;
        public String text;
        public List<String> articles = new ArrayList<>();
    }

    public static final class Tag {
        public String id;
        public String name;
    }

    public static final class Genre {
        public int id;
        public String slug;
        public String name;
        public int parent;
    }

    public static final class Book {
        public String code;
        public String title;
        public String language;
        public List<Integer> genres = new ArrayList<>();
        public String publisher;
        public String author;
        public int pageCount;
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static final class Chapter {
        public String title;
        public String text;
    }

    public static final class Document {
        public int id;
        public String title;
        public String language;
        public int pages;
    }

    public static final class Bundle {
        public int id;
        public String name;
        public String price;
        public String currency;
        public int months;
        public boolean subscription;
        public String start;
        public List<String> cids = new ArrayList<>();
    }

    public static final class Gift {
        public String id;
        public String campaign;
        public String cid;
    }

    public String serviceName;
    public int deviceLimit;
    /** The analytics profile (a tracker of device.json) the articles are tracked by. */
    public String analyticProfile;
    public List<Publication> publications = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Opinion> opinions = new ArrayList<>();
    public List<Genre> genres = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Document> documents = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<Bundle> bundles = new ArrayList<>();
    public transient List<State.Account> accounts = new ArrayList<>();

    static Catalog load() {
        Gson gson = new Gson();
        Catalog catalog;
        try (Reader in = data("catalog.json")) {
            catalog = gson.fromJson(in, Catalog.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (Reader in = data("accounts.json")) {
            catalog.accounts = gson.fromJson(in, new TypeToken<List<State.Account>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Publication p : catalog.publications) {
            for (Issue issue : p.issues) {
                issue.publication = p;
                for (Article article : issue.articles) {
                    article.issue = issue;
                }
            }
        }
        return catalog;
    }

    /** A file of data/, from the class path. */
    static Reader data(String name) throws IOException {
        InputStream in = Catalog.class.getResourceAsStream("data/" + name);
        if (in == null) {
            throw new IOException("No server data " + name);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public Publication publication(String cid) {
        for (Publication p : publications) {
            if (p.cid.equalsIgnoreCase(cid)) {
                return p;
            }
        }
        return null;
    }

    /** The issue of a title on a date, given as yyyy-MM-dd or yyyyMMdd. */
    public Issue issue(String cid, String date) {
        Publication p = publication(cid);
        if (p == null || date == null) {
            return null;
        }
        String plain = date.replace("-", "");
        for (Issue issue : p.issues) {
            if (issue.date.replace("-", "").startsWith(plain.length() > 8 ? plain.substring(0, 8) : plain)) {
                return issue;
            }
        }
        return null;
    }

    public Issue issueById(String issueId) {
        if (issueId == null || issueId.length() < 12) {
            return null;
        }
        return issue(issueId.substring(0, 4), issueId.substring(4, 12));
    }

    public Article article(String id) {
        for (Publication p : publications) {
            for (Issue issue : p.issues) {
                for (Article article : issue.articles) {
                    if (article.id.equals(id)) {
                        return article;
                    }
                }
            }
        }
        return null;
    }

    public List<Article> articles() {
        List<Article> all = new ArrayList<>();
        for (Publication p : publications) {
            for (Issue issue : p.issues) {
                all.addAll(issue.articles);
            }
        }
        return all;
    }
}
