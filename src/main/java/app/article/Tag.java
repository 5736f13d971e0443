/*
 * Immutable tag with a numeric id, a required name and a weight, compared and hashed on all three
 * fields.
 */
package app.article;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class Tag {
    public final int id;
    public final String name;
    public final double weight;

    public Tag(int id, String name, double weight) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.weight = weight;
    }

    @Override
    public int hashCode() {
        int i = this.id * 31;
        String str = this.name;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        // Folds the 64-bit pattern of weight into 32 bits by xoring its two halves, the same
        // mixing Double.hashCode uses.
        long doubleToLongBits = Double.doubleToLongBits(this.weight);
        return hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tag) {
                Tag tag = (Tag) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the bit pattern hashed above, so equal tags always hash alike.
                if (this.id == tag.id && Intrinsics.areEqual(this.name, tag.name) && Double.compare(this.weight, tag.weight) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.create("Tag(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", weight=");
        sb.append(this.weight);
        sb.append(")");
        return sb.toString();
    }
}
