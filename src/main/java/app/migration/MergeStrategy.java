/*
 * Values MyNewspapersMigration switches on; Overwrite and Merge keep the source list.
 */
package app.migration;

public enum MergeStrategy {
    Skip,
    Overwrite,
    Merge;
}
