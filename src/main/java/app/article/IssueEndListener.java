/*
 * Runs when the issue XML element closes: moves parsed pages from the PageListParser onto the
 * Issue2, then either reads or writes a media-region cache file. Reading parses a JSON array of
 * strings, each holding one block object, and adds each block to its page. Writing serializes the
 * parser's media regions in that same string-per-item form.
 */
package app.article;

import android.sax.EndElementListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import app.di.AppContainer;
import app.pagedata.PageListParser;
import streams.StreamUtils;

public class IssueEndListener implements EndElementListener {

		public final Issue2 parent;
		public final PageListParser source;
		public final boolean readFromFile;
		public final File file;
		
		public IssueEndListener(Issue2 target,PageListParser p,boolean readFromFile,File file){
			this.parent=target;
			this.source=p;
			this.readFromFile=readFromFile;
			this.file=file;
		}
	
		@Override
		public void end() {
		// Hands the pages over and clears the source so the parser no longer holds them.
		parent.pages=source.pages;
		source.pages=null;
		if(readFromFile){
			try{
				JsonParser parser=new JsonParser();
				JsonArray dataArray=parser.parse(StreamUtils.readText(new FileInputStream(file)).toString()).getAsJsonArray();
				for(JsonElement dataItem:dataArray){
					Block block=new Block(parser.parse(dataItem.getAsString()).getAsJsonObject());
					// A page number beyond the page list throws; the catch below then stops adding
					// the remaining blocks.
					ItemRef parentPage=parent.pages.get(block.pageNumber-1); //pageNumber is 1 index based, instead of 0
					if(parentPage.blocks==null) parentPage.blocks=new ArrayList<>();
					// Loadable blocks are stored as whatever fcGateway returns for them, not as
					// the raw block.
					if (block.isLoadable()) {
                        parentPage.blocks.add(AppContainer.getInstance().fcGateway.load(block));
                    } else {
                        parentPage.blocks.add(block);
                    }
				}
				
			}
			catch(Exception fex){
				fex.printStackTrace();
			}
		}
		else{
			// With no media regions the method returns without writing the file.
			if(source.mediaRegions==null||source.mediaRegions.size()<=0) return;
			JSONArray regionsArray=new JSONArray();
			for(Block b:source.mediaRegions){
                JsonObject blockObject = new JsonObject();
                blockObject.addProperty("page_number", b.pageNumber);
                // Written as "left top width height" separated by spaces, for example "10 20 300
                // 200".
                blockObject.addProperty("layout_rect", b.layout.left + " " + b.layout.top + " " + b.layout.width + " " + b.layout.height);

                if (b.xmlPrefix != null) {
                    blockObject.addProperty("xml_prefix", b.xmlPrefix);
                }

                if (b.thumbnail != null) {
                    blockObject.addProperty("thumbnail", b.thumbnail);
                }

                if (b.videoUrl != null) {
                    blockObject.addProperty("video_url", b.videoUrl);
                }

                if (b.webViewUrl != null) {
                    blockObject.addProperty("web_view_url", b.webViewUrl);
                }

                // Stored as the enum ordinal, so reordering the kind constants changes what cached
                // files mean.
                blockObject.addProperty("media_type", b.kind.ordinal());

                if (b.galleryLinks != null) {
                    JsonArray links = new JsonArray();
                    for (String link: b.galleryLinks) {
                        links.add(link);
                    }
                    blockObject.add("gallery_links", links);
                }
                // Each object is added as a string, which is why reading parses every item a
                // second time.
                regionsArray.put(blockObject.toString());
			}
			StreamUtils.writeText(regionsArray.toString(), file);
		}
		}
}
