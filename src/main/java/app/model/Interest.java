/*
 * Holds one interest's id, name, description and image id; the id alone decides identity.
 */
package app.model;

import android.support.v4.media.StringBuilders;

import billing3.StringUtils;

public final class Interest {

    public final int id;

    public final String name;

    public final String description;

    public final String imageId;

    public Interest(int id, String name, String description, String imageId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, so two Interests with the same id but different names or images are
        // equal and count as one element in sets or as one map key.
        if (obj == null || !(obj instanceof Interest)) {
            return false;
        }
        return this.id == ((Interest) obj).id;
    }

    @Override
    public int hashCode() {
        // Using the id itself keeps hashCode consistent with the id-only equals.
        return this.id;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.create("Interest(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", imageId=");
        return StringUtils.appendAndBuild(sb, this.imageId, ")");
    }
}
