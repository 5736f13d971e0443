/*
 * Mutable selection of a page range, from a fixed start page to an end page, with a flag telling
 * whether the range is selected. The int constructor argument picks defaults as the existing
 * comment states, and equality and hashing cover all three fields.
 */
package app.article;

import android.support.v4.media.StringBuilders;

import format.TextFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Section2 {

    public ItemRef endPage;
    public boolean isSelected;

    public final ItemRef startPage;


    // bit 2 of i makes endPage default to startPage, bit 4 makes isSelected default to false
    public Section2(ItemRef startPage, ItemRef endPage, boolean isSelected, int i) {
        // Defaulting runs before the null check, so with bit 2 set a null startPage fails there.
        // For example, i = 6 gives endPage = startPage and isSelected = false whatever was passed.
        if ((i & 2) != 0) {
            endPage = startPage;
        }
        Intrinsics.checkNotNullParameter(endPage, "endPage");
        isSelected = ((i & 4) != 0) ? false : isSelected;
        this.startPage = startPage;
        this.endPage = endPage;
        this.isSelected = isSelected;
    }

    @Override
    public int hashCode() {
        // Null-safe multiply-by-31 chain, with the flag added last as 1 or 0.
        ItemRef itemRef = this.startPage;
        int i = 0;
        int hashCode = (itemRef != null ? itemRef.hashCode() : 0) * 31;
        ItemRef itemRef2 = this.endPage;
        if (itemRef2 != null) {
            i = itemRef2.hashCode();
        }
        return ((hashCode + i) * 31) + (this.isSelected ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Section2)) {
                return false;
            }
            Section2 section2 = (Section2) obj;
            if (!(Intrinsics.areEqual(this.startPage, section2.startPage) && Intrinsics.areEqual(this.endPage, section2.endPage) && this.isSelected == section2.isSelected)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.create("Section(startPage=");
        sb.append(this.startPage);
        sb.append(", endPage=");
        sb.append(this.endPage);
        sb.append(", isSelected=");
        return TextFormatter.appendAndToString(sb, this.isSelected, ")");
    }

}
