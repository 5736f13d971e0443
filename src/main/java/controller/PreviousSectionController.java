package controller;

import core.controller.BaseController;

/**
 * The status of an ArticleEvent when the listener stepped back to the previous section.
 */
public final class PreviousSectionController extends BaseController {
    public static final PreviousSectionController INSTANCE = new PreviousSectionController();

    private PreviousSectionController() {
    }

    @Override
    public String toString() {
        return "PreviousSection";
    }
}
