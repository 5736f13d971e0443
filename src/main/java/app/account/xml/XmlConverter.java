/*
 * Contract for turning one parsed XML element into a value of type T.
 */
package app.account.xml;

import xml.XmlElement;

public interface XmlConverter<T> {
    T convert(XmlElement xmlElement);
}
