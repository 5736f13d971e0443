/*
 * Builds a library item for an issue stored on disk by reading its queue XML file with Android's
 * SAX helper. The constructor sets the cache directory and timestamp, then registers one
 * end-of-text listener per child element, and each listener writes its element's text into this
 * object while Xml.parse runs. Page elements are counted through a shared Holder whose value is
 * copied into pageCount after parsing. The layout, pages and pdn getters build their paths from
 * getIssueRootDir(true) and the same timestamp.
 */
package app.library.parse;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;
import app.article.Issue2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.SAXException;
import io.reactivex.schedulers.Schedulers;

public class DownloadedIssue extends MyLibraryItem {

    public DownloadedIssue(String rootDir, long index) {

        cacheDir = new File(rootDir);
        // issueTimestamp must be set before the queue path and root element name are built below,
        // since both embed it.
        issueTimestamp = index;

        this.stateFlags.set(this.capabilityMask);
        removeInvalidFiles();

        // Example: with index 42 this reads queue/42.xml under the issue root, and the root
        // element it expects is named m42.
        File file = new File(getIssueRootDir(true), "queue/" + issueTimestamp + ".xml");

        // try-with-resources closes the stream even when parsing throws.
        try (FileInputStream fs = new FileInputStream(file)) {
            RootElement root = new RootElement("m" + issueTimestamp);
            root.getChild("issue-id").setEndTextElementListener(new IssueIdListener(this));
            root.getChild("title").setEndTextElementListener(new IssueTitleListener(this));
            root.getChild("enable-smart").setEndTextElementListener(new EnableSmartListener(this));
            root.getChild("parent-name").setEndTextElementListener(new ParentNameListener(this));
            root.getChild("country").setEndTextElementListener(new CountryListener(this));
            root.getChild("language").setEndTextElementListener(new LanguageListener(this));
            root.getChild("smartflow-disabled").setEndTextElementListener(new SmartflowDisabledListener(this));
            root.getChild("Certificate").setEndTextElementListener(new CertificateListener(this));
            root.getChild("EncryptionType").setEndTextElementListener(new EncryptionTypeListener(this));

            Element documentInfoElement = root.getChild("DocumentInfo");
            documentInfoElement.getChild("IsRightToLeft").setEndTextElementListener(new RightToLeftListener(this));

            // pageCounter starts at 0 and is shared with PageCountListener, which is attached to
            // DocumentInfo/Pages/Page; whatever it holds after parsing becomes pageCount.
            final Holder<Integer> pageCounter = new Holder<>(0);
            final PageCountListener pcListener = new PageCountListener(this, pageCounter);

            documentInfoElement.getChild("Pages").getChild("Page").setEndTextElementListener(pcListener);
            // Parsing is synchronous, so every listener has written its field and pageCounter
            // holds its final value by the time this returns.
            Xml.parse(fs, Xml.Encoding.UTF_8, root.getContentHandler());

            // a locally stored issue has all features available
            this.pageCount = pageCounter.value;
            this.radioStatus = 1;
            this.isSelected = true;
            this.isHidden = true;
            this.isPinned = true;
            this.commentsLoaded = true;
            this.isEnabledOnline = true;
            this.hasValidIndex = true;
            this.isLayoutRequired = true;
            this.isDownloaded = true;
            this.isBlocked = true;
            this.isQueued = true;
            this.isPaused = true;
            this.isStarred = true;
            this.isThumbnailRequired = true;
            this.isMarked = true;
            this.isArchived = true;
            this.isPreviewed = true;
        }
        catch (SAXException | IOException e) {
            // On a missing file or malformed XML the error is only printed; the object still
            // exists with whatever fields the listeners had set, and the flags above stay unset.
            e.printStackTrace();
        }
    }

    @Override
    public File getLayoutDir() {
        // Example: with timestamp 42 this is issues/42/layout under the issue root.
        return new File(getIssueRootDir(true), "issues/" + issueTimestamp + "/layout");
    }

    @Override
    public File getPagesDir() {
        return new File(getIssueRootDir(true), "issues/" + issueTimestamp + "/pages");
    }

    @Override
    public File getPdfDir() {
        // Returns a file rather than a folder: issues/42/42.pdn for timestamp 42.
        return new File(getIssueRootDir(true), "issues/" + issueTimestamp + "/" + issueTimestamp + ".pdn");
    }

    @Override
    public jk.v_2<Issue2> getArticleIndexAsync(boolean z) {
        // Wraps an IssueFetchSource built from this issue and z, and hands
        // Schedulers.computation() to the wrapper.
        return new singles.CallableObservable<>(new IssueFetchSource(this, z), 1).z(Schedulers.computation());
    }
}
