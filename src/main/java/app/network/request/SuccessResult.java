/*
 * Success case of DqResult that carries the parsed XML reply. Equality and hash come from
 * XmlElement's own equals and hashCode, with null hashing to 0, and toString prints
 * Success(xml=...).
 */
package app.network.request;

import xml.XmlElement;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult extends DqResult
{
    public final XmlElement xml;
    
    public SuccessResult(final XmlElement xml) {
        super(null);
        this.xml = xml;
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof SuccessResult && Intrinsics.areEqual(this.xml, ((SuccessResult)o).xml));
    }
    
    @Override
    public int hashCode() {
        final XmlElement xml = this.xml;
        int hashCode;
        if (xml != null) {
            hashCode = xml.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        final StringBuilder a = android.support.v4.media.StringBuilders.create("Success(xml=");
        a.append(this.xml);
        a.append(")");
        return a.toString();
    }
}
