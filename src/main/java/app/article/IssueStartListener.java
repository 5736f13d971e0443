/*
 * Builds an Issue from the element's ID, title, language and version attributes and stores it on
 * the Issue2's item, unless the item already has issue info.
 */
package app.article;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public class IssueStartListener implements StartElementListener {

    public final Issue2 parser;

    public IssueStartListener(Issue2 p){
        this.parser=p;
    }

     @Override
    public void start(Attributes attr) {
        String id =attr.getValue("ID");
        String title=attr.getValue("title");
        String language=attr.getValue("language");
        // Parsed before the early return, so a missing or non-numeric version throws even when
        // existing info is kept.
        int version=Integer.parseInt(attr.getValue("version"));
        if(parser.item.getIssueInfo()!=null) return;
        Issue issue = new Issue(id,title);
        issue.language = language;
        issue.version = version;
        parser.item.issueInfo = issue;
    }
}
