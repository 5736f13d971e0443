package links;

import java.util.Date;

/**
 * Adds the device's and the app's details to a rich media link of an issue before it opens.
 */
public interface RichMediaLinkExtender {
    String extendRichMediaLink(String url, String cid, Date issueDate);
}
