package core.controller;

/**
 * What moved a listening playlist to its current article (next or previous article or section,
 * reload, end of issue). Each kind is a single object.
 */
public abstract class BaseController {
    protected BaseController() {
    }
}
