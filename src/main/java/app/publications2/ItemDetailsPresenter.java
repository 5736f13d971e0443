package app.publications2;

/**
 * The screen that a book cell's details are opened for; the cells require one but open the
 * details page themselves.
 */
public interface ItemDetailsPresenter {
}
