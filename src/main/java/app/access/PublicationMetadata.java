/*
 * Adds publication-level details to issue metadata: versions, preview URL, schedule, service name
 * and feature flags.
 */
package app.access;

public interface PublicationMetadata extends IssueMetadata {
    String getExpungeVersion();

    boolean getEnableSmart();

    int getIssueVersion();

    String getPreviewUrl();

    String getSchedule();

    String getServiceName();

    boolean hasSupplements();

    boolean isRadioSupported();
}
