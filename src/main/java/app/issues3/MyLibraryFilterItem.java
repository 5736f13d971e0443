package app.issues3;

/**
 * One entry of the library's filter list.
 */
public class MyLibraryFilterItem {
}
