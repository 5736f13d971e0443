/*
 * Checks that AccountStatusConverter reads the account-status element of an XML server reply into
 * a PromptData. The full name goes into message, the logon name into title, the photo URL into
 * positiveText and the country into negativeText. Each test parses a literal reply with parse and
 * passes the root to convert. A reply without the element makes convert throw.
 */
package app.account.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.access.PromptData;
import xml.XmlElement;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AccountStatusConverterTest {

    /**
     * Encodes the literal as UTF-8 and lets a fresh XmlElement read it from a stream, so convert
     * gets the whole response element as its root.
     */
    private static XmlElement parse(String xml) throws Exception {
        XmlElement root = new XmlElement();
        root.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return root;
    }

    @Test
    public void readsTheSignedInAccountFromTheServerReply() throws Exception {
        XmlElement reply = parse("<response><status>ok</status>"
                + "<account-status first-name=\"Ann\" last-name=\"Lee\" logon-name=\"ann@example.org\""
                + " profile-photo-url=\"http://localhost/p.png\" user-registered-country=\"CA\"/></response>");

        // The cast to PromptData throws ClassCastException if convert returns any other type, so
        // it checks the result type as well.
        PromptData account = (PromptData) new AccountStatusConverter().convert(reply);

        // First and last name are joined with one space: "Ann" and "Lee" give "Ann Lee".
        assertEquals("Ann Lee", account.message);
        assertEquals("ann@example.org", account.title);
        assertEquals("http://localhost/p.png", account.positiveText);
        assertEquals("CA", account.negativeText);
    }

    @Test
    public void missingNamePartsLeaveNoStraySpace() throws Exception {
        PromptData account = (PromptData) new AccountStatusConverter().convert(
                parse("<response><account-status last-name=\"Lee\"/></response>"));

        // With only last-name present, message is exactly "Lee", with no leading space, and title
        // stays null because logon-name is absent.
        assertEquals("Lee", account.message);
        assertNull(account.title);
    }

    @Test(expected = NullPointerException.class)
    public void aReplyWithoutAccountStatusIsRejected() throws Exception {
        new AccountStatusConverter().convert(parse("<response><status>ok</status></response>"));
    }
}
