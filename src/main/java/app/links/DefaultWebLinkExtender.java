package app.links;

import java.util.Date;

/**
 * The link extender of builds without rich media parameters: links are used as they are.
 */
public final class DefaultWebLinkExtender implements WebLinkExtender {

    @Override
    public String extendRichMediaLink(String url, String cid, Date issueDate) {
        return url;
    }
}
