package app.more;

/**
 * A screen of the More section (the section list or the account details shown in it).
 */
public interface MoreView {
}
