package app.links;

import java.util.Date;

import links.RichMediaLinkExtender;

/**
 * The link extender of builds without rich media parameters: links are used as they are.
 */
public final class DefaultWebLinkExtender implements RichMediaLinkExtender {

    @Override
    public String extendRichMediaLink(String url, String cid, Date issueDate) {
        return url;
    }
}
