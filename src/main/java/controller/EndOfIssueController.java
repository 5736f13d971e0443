package controller;

import core.controller.BaseController;

/**
 * The playlist reached the last article of the issue's last section; the article stays current.
 */
public final class EndOfIssueController extends BaseController {
    public static final EndOfIssueController INSTANCE = new EndOfIssueController();

    private EndOfIssueController() {
    }
}
