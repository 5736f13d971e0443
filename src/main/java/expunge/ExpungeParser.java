package expunge;

import android.sax.Element;
import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Collects the Expunge elements of an issue's activation response: the ids of the articles the
 * publisher withdrew from the issue.
 */
public class ExpungeParser {
    public final MyLibraryItem item;
    public final List<String> expungedIds = new ArrayList<>();

    public ExpungeParser(MyLibraryItem item, String nameSpace, Element root) {
        this.item = item;
        root.getChild(nameSpace, "Expunge").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                String id = attributes.getValue("Id");
                if (id != null) {
                    expungedIds.add(id);
                }
            }
        });
    }
}
