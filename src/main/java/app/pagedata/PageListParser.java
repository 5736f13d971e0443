/*
 * Builds ItemRef page records from android.sax events on a page element. The start listener
 * creates the page from its attributes. Child parsers for link, mediaRegions/mediaRegion and
 * article collect content, and the end listener moves their results onto the page and clears them
 * for the next page. Pages accumulate in pages, and media blocks from every page in mediaRegions;
 * both stay null until first needed. The listeners are registered in the constructor, so the
 * parser must exist before parsing starts.
 */
package app.pagedata;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.StartElementListener;

import app.access.Holder;
import app.article.Block;
import app.article.Bounds;
import app.article.Issue2;
import app.article.ItemRef;
import article.LinkText;
import app.article.json.SectionParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

public class PageListParser {
	
	public PageListParser(final Issue2 issue, Element rootElement, final boolean ignoreMedia) {
		final Holder<Block.Parser> mediaHolder = new Holder<>();
		final LinkText.Parser linkHolder = new LinkText.Parser(rootElement.getChild("link"));
		
		// With ignoreMedia, no media parser is created and the media step at the element end is
		// skipped.
		if (!ignoreMedia) try {
			mediaHolder.value = new Block.Parser(issue.blockFactory.create(), rootElement.getChild("mediaRegions").getChild("mediaRegion"));
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		final SectionParser sectionParser = new SectionParser(issue, rootElement.getChild("article"));

		rootElement.setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attributes) {
				currentPage = new ItemRef();
				currentPage.issue = issue;
				// number must be an integer attribute, or parseInt throws.
				currentPage.number = Integer.parseInt(attributes.getValue("number"));
				currentPage.name = attributes.getValue("name");
				currentPage.section = attributes.getValue("section");
				currentPage.pageNumber = currentPage.number;
				currentPage.pageName = currentPage.name;
				currentPage.sectionName = currentPage.section;
				currentPage.bounds = Bounds.parse(attributes.getValue("rect"));
				String zoomScalesText = attributes.getValue("zoom_scales");
				// zoom_scales is required: "1,2,4" becomes [1, 2, 4].
				String[] zoomScalesArray = zoomScalesText.split(",");
				currentPage.zoomScales = new int[zoomScalesArray.length];
				for (int i = 0; i < zoomScalesArray.length; i++) {
					currentPage.zoomScales[i] = Integer.parseInt(zoomScalesArray[i]);
				}
				
				// Later article content is attached to this page.
				sectionParser.item = currentPage;
				
			}
		});
		
		rootElement.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				currentPage.links = linkHolder.text;
				// Cleared so the next page doesn't inherit these links.
				linkHolder.text = null;
				
                if(!ignoreMedia) {
                    boolean mediaRegionsAdded = (mediaHolder.value.blocks != null && mediaHolder.value.blocks.size()>0);
                    if (mediaRegionsAdded) {
                        currentPage.mediaRegions = mediaHolder.value.blocks;
                        // blocks and mediaRegions refer to the same list.
                        currentPage.blocks = currentPage.mediaRegions;
                        if (mediaRegions==null) {
                        	mediaRegions = new LinkedList<>();
                        }
                        for (Block block : mediaHolder.value.blocks) {
                            // Each block is stamped with its page number, so the flattened list
                            // can be traced back to its page.
                            block.pageNumber = currentPage.number;
                            mediaRegions.add(block);
                        }
                        // Cleared so the next page starts with no blocks.
                        mediaHolder.value.blocks = null;
                    }

                }
				
				currentPage.article = sectionParser.article;
				currentPage.articles = sectionParser.articles;
				// Resets the section parser's state for the next page.
				sectionParser.articles = null;
				sectionParser.article = null;
				sectionParser.count = 0;
				
				if (pages==null) {
					pages = new ArrayList<>();
				}
				pages.add(currentPage);
			}
		});
	}
	
	public List<ItemRef> pages = null;
	
	public List<Block> mediaRegions = null;
	
	public ItemRef currentPage;
}
