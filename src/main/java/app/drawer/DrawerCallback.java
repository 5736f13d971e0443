package app.drawer;

/**
 * The party a reader's drawer listener reports to; the listener keeps it and checks it is given.
 */
public interface DrawerCallback {
}
