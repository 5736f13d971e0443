// Part of the server stand-in (see StandInServer): small helpers for reading requests and
// writing the XML replies.
package server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Xml {

    private Xml() {
    }

    static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** {@code <name>text</name>}, the text escaped. */
    static String element(String name, Object text) {
        return "<" + name + ">" + escape(String.valueOf(text)) + "</" + name + ">";
    }

    /** {@code <name a="1" b="2"/>} from name/value pairs; null values are left out. */
    static String empty(String name, Object... attributes) {
        StringBuilder xml = new StringBuilder("<").append(name);
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                xml.append(' ').append(attributes[i]).append("=\"")
                        .append(escape(String.valueOf(attributes[i + 1]))).append('"');
            }
        }
        return xml.append("/>").toString();
    }
}
