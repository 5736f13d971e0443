/*
 * A Block subtype with no members of its own, which VideoBlock extends.
 */
package app.article;

public class MediaBlock extends Block {
}
