/*
 * Declares an empty final class with no members.
 */
package app.navigation3;

public final class TabTypeMapping {

}
