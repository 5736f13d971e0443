package xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One element of a parsed XML document: its name, attributes, text and child elements.
 * {@link #parse} makes this element the document's root element.
 */
public class XmlElement {
    public String name;
    /** The element's own text, trimmed; empty when it has none. */
    public String value = "";
    /** The same text as {@link #value}. */
    public String text = "";
    public final HashMap<String, String> attributes = new HashMap<>();
    public final List<XmlElement> children = new ArrayList<>();
    /** The first child of each name. */
    public final HashMap<String, XmlElement> childMap = new HashMap<>();

    /** Reads a whole document into this element; the stream is left open. Malformed XML fails as an IOException. */
    public void parse(InputStream input) throws IOException {
        try {
            parseXml(input);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private void parseXml(InputStream input) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, null);
        int event = parser.next();
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No root element");
            }
            event = parser.next();
        }
        read(parser);
    }

    private void read(XmlPullParser parser) throws XmlPullParserException, IOException {
        name = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder sb = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                XmlElement child = new XmlElement();
                child.read(parser);
                children.add(child);
                if (!childMap.containsKey(child.name)) {
                    childMap.put(child.name, child);
                }
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                sb.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unclosed element " + name);
            }
        }
        value = sb.toString().trim();
        text = value;
    }

    /** The first child of that name, or null. */
    public XmlElement getChild(String childName) {
        return childMap.get(childName);
    }

    /** The first child of that name, or null. */
    public XmlElement findChildNode(String childName) {
        return getChild(childName);
    }

    /** The first element of that name below this one, depth first, or null. */
    public XmlElement findNode(String nodeName) {
        for (XmlElement child : children) {
            if (nodeName.equals(child.name)) {
                return child;
            }
            XmlElement found = child.findNode(nodeName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drops the parsed tree once the caller has read it. */
    public void close() {
        for (XmlElement child : children) {
            child.close();
        }
        children.clear();
        childMap.clear();
        attributes.clear();
    }

    /** The same as {@link #close}. */
    public void release() {
        close();
    }

    /** The value of the named attribute, or null without one. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** Reads this element's tree from the stream, as parse does. */
    public void load(InputStream input) throws XmlPullParserException, IOException {
        parse(input);
    }

    /** Reads this element's tree from the text. */
    public void parse(String text) throws IOException {
        parse(new java.io.ByteArrayInputStream(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
