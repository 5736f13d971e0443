package catalog;

/**
 * The purchase status of one issue on a payment screen, kept by issue position.
 */
public final class IssueStatus {
}
