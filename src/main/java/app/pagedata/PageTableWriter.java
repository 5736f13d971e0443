/*
 * Collects Page child elements into ItemRefs, then writes them to the SQLite "pages" table when
 * the root element ends. Every page gets the issue passed to the constructor, so they share one
 * library item id. The write deletes that item's old rows and inserts the new ones in a single
 * transaction. If an exception occurs, setTransactionSuccessful is skipped and endTransaction
 * rolls the changes back. Nothing is written if no Page was seen or there is no database.
 */
package app.pagedata;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.StartElementListener;

import app.article.Bounds;
import app.article.Issue2;
import app.article.ItemRef;
import app.di.AppContainer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class PageTableWriter {
	
	public PageTableWriter(final Issue2 issue,
						   String nameSpace,
						   Element root) {
		root.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				// Null means no Page element was seen, so the stored rows are left as they are.
				if (pages==null) {
					return;
				}
				
				ContentValues values = new ContentValues();
				
				SQLiteDatabase db = AppContainer.getInstance().sessionProvider.getDatabase();
				if (db!=null){
    					try {
    						db.beginTransaction();
    						
    						if (!pages.isEmpty()) {
    							// Old rows are removed first, so reparsing replaces the pages
    							// rather than adding duplicates.
    							db.delete("pages", "my_library_item_id=?", new String[] {String.valueOf(pages.get(0).issue.getLibraryItem().internalId)});
    						}
    						
    						for (ItemRef page : pages) {
    							values.clear();
    							values.put("my_library_item_id", page.issue.getLibraryItem().internalId);
    							values.put("page_number", page.number);
    							values.put("page_name", page.name);
    							values.put("section_name", page.section);
    							values.put("width", page.bounds.width);
    							values.put("height", page.bounds.height);
    							values.put("zoom_scales", page.getZoomScalesText());
    							
    							db.insert("pages", null, values);
    						}
    						
    						db.setTransactionSuccessful();
    					} catch (Exception x) {
    						x.printStackTrace();
    					} finally {
    						db.endTransaction();
    					}
				}
			} // end
		});
		
		root.getChild(nameSpace, "Page").setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attributes) {
				if (pages==null) {
					pages = new ArrayList<>();
				}
				ItemRef page = new ItemRef();
				page.issue = issue;
				// PageNumber, W, H and ZoomScales are required; a missing or non-numeric value
				// throws.
				page.number = Integer.parseInt(attributes.getValue("PageNumber"));
				page.name = attributes.getValue("PageName");
				page.section = attributes.getValue("Section");
				// W and H become a rectangle at the origin: W "612" and H "792" give "0 0 612
				// 792".
				page.bounds = Bounds.parse("0 0 " + attributes.getValue("W") + " " + attributes.getValue("H"));

				String zoomScalesText = attributes.getValue("ZoomScales");
				String[] zoomScalesArray = zoomScalesText.split(",");
				page.zoomScales = new int[zoomScalesArray.length];
				for (int i = 0; i < zoomScalesArray.length; i++) {
					page.zoomScales[i] = Integer.parseInt(zoomScalesArray[i]);
				}

				pages.add(page);
			} 
		});
	} 
	
	public List<ItemRef> pages;
}
