/*
 * Kinds of related link, each carrying its wire string; Unknown carries no string.
 */
package app.article;

public enum LinkRel {
    Continuation("continuation"),
    Unknown(null);
    
    private final String value;

    private LinkRel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
