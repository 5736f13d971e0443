// Part of the server stand-in (see StandInServer): a book's archives, made from its data in
// catalog.json. The content archive holds all its chapters, the preview archive (its sample) the
// first one. Each is EPUB-like: the mimetype, META-INF/container.xml naming the package
// (OEBPS/content.opf, its spine in reading order), one XHTML document per chapter in that order,
// and META-INF/encryption.xml, which names each chapter with its compression: a chapter is kept
// deflated in a stored entry (Compression Method 8), as an encrypted EPUB keeps a compressed
// resource. Nothing is enciphered.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class BookFiles {

    /** The two archives of a book, as the book list names them: content (the book) and preview. */
    static final String CONTENT = "content";
    static final String PREVIEW = "preview";

    private BookFiles() {
    }

    /** The address of a book's archive, under the server's root {@code root}. */
    static String url(StandInServer server, String root, Catalog.Book book, String kind) {
        return server.baseUrl() + root + "/" + book.code + "/" + kind + ".epub";
    }

    /** The archive of the kind asked (content or preview) of the book. */
    static byte[] archive(Catalog.Book book, String kind) {
        List<Catalog.Chapter> chapters = kind.equals(PREVIEW) ? book.chapters.subList(0, Math.min(1, book.chapters.size()))
                : book.chapters;
        StringBuilder manifest = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        StringBuilder encryption = new StringBuilder();
        for (int i = 1; i <= chapters.size(); i++) {
            manifest.append("<item id=\"c").append(i).append("\" href=\"chapter").append(i)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i).append("\"/>");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            stored(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                    + "</rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"3.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + Xml.element("dc:identifier", book.code) + Xml.element("dc:title", book.title)
                    + Xml.element("dc:language", book.language) + Xml.element("dc:creator", book.author)
                    + "</metadata><manifest>" + manifest + "</manifest><spine>" + spine + "</spine></package>");
            for (int i = 1; i <= chapters.size(); i++) {
                Catalog.Chapter chapter = chapters.get(i - 1);
                byte[] xhtml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><body>"
                        + Xml.element("h1", chapter.title) + Xml.element("p", chapter.text) + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                String path = "OEBPS/chapter" + i + ".xhtml";
                stored(zip, path, deflated(xhtml));
                encryption.append("<enc:EncryptedData><enc:CipherData><enc:CipherReference URI=\"").append(path)
                        .append("\"/></enc:CipherData><enc:EncryptionProperties><enc:EncryptionProperty>")
                        .append("<Compression xmlns=\"http://www.idpf.org/2016/encryption#compression\" Method=\"8\"")
                        .append(" OriginalLength=\"").append(xhtml.length).append("\"/>")
                        .append("</enc:EncryptionProperty></enc:EncryptionProperties></enc:EncryptedData>");
            }
            put(zip, "META-INF/encryption.xml", "<?xml version=\"1.0\"?><encryption"
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\""
                    + " xmlns:enc=\"http://www.w3.org/2001/04/xmlenc#\">" + encryption + "</encryption>");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The bytes deflated raw (no zlib header), as a Method 8 resource holds them. */
    private static byte[] deflated(byte[] data) {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** An entry kept as it is (not compressed by the zip). */
    private static void stored(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCompressedSize(data.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }
}
