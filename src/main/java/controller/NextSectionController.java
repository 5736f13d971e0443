package controller;

import core.controller.BaseController;

/**
 * A status of a listening step: playback moved on to the first article of the next section.
 */
public final class NextSectionController extends BaseController {
    public static final NextSectionController INSTANCE = new NextSectionController();

    private NextSectionController() {
    }

    @Override
    public String toString() {
        return "NextSection";
    }
}
