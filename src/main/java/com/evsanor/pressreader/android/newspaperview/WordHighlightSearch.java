/*
 * Finds where the words of a search query fall on one page and stores the highlight rects in
 * host.highlights under cacheKey. Word layouts come from host.cache, keyed by page index; on a
 * miss the page's words XML is extracted from the issue's index archive into a temp directory,
 * parsed through word and rect listeners, and cached. Each layout whose text contains a query
 * word, ignoring case, then yields one rect per line bound for every match. Disposal is checked
 * between steps, and a disposed run publishes nothing.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.article.HeadlineLayout;
import app.article.ItemRef;
import streams.StreamUtils;
import app.access.StorageHelper;

public class WordHighlightSearch implements jk.e_2 {
	public final AuthorizationActivity host;
	public final ItemRef page;
	public final String query, cacheKey;

	public WordHighlightSearch(AuthorizationActivity host, ItemRef page, String query, String cacheKey) {
		this.host = host;
		this.page = page;
		this.query = query;
		this.cacheKey = cacheKey;
	}

	@Override
	public void a(jk.c_2 observer) {
		String pgidx = "" + page.pageIndex;

		List<HeadlineLayout> cache;
		// Locks on the shared map, since other searches read and write it.
		synchronized (host.cache) {
			cache = host.cache.get(pgidx);
		}

		rk.c_2.a_2 emitter = (rk.c_2.a_2) observer;
		if (emitter.isDisposed())
			return;
		if (cache == null) {
			File source = page.issue.getLibraryItem().getIndexFile();
			File temp = new File(StorageHelper.getPath("temp/index_word_highlight"),
					String.format(Locale.US, "%s_p%s.words.xml", page.issue.getLibraryItem().getIssueId(), page.pageIndex));
			// Extracts only when the index file exists, is non-empty and the temp file is absent;
			// extraction errors are printed and the code carries on.
			if (source.exists() && source.length() != 0 && !temp.exists()) {
				try {
					ArrayList<String> files = new ArrayList<String>();
					files.add(temp.getName());
					StreamUtils.unzip(source, temp.getParentFile(), files, false, emitter);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (emitter.isDisposed())
				return;
			// An empty list is cached when the temp file is absent or parsing fails, so later
			// searches on this page skip extraction.
			cache = new ArrayList<>();
			if (temp.exists()) {
				BufferedInputStream stream = null;
				try {
					stream = new BufferedInputStream(new FileInputStream(temp));
					RootElement root = new RootElement("words");
					root.getChild("word").setStartElementListener(new WordStartListener(host, cache));
					root.getChild("word").getChild("rect").setStartElementListener(new WordRectListener(host, cache));
					Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					StreamUtils.closeQuietly(stream);
				}
			}
			synchronized (host.cache) {
				host.cache.put(pgidx, cache);
			}
		}

		if (emitter.isDisposed())
			return;
		List<RectF> result = new ArrayList<>();
        for (HeadlineLayout hl : cache) {
            if (emitter.isDisposed())
                return;
            boolean found = false;
            // This first pass only decides whether any lowercased query word occurs in the text.
            if (hl.text != null && hl.text.length() != 0 && !hl.lineBounds.isEmpty()) {
                for (String word: query.toLowerCase().split(" ")) {
                    if (hl.text.toLowerCase().contains(word)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                List<RectF> lineResults = new ArrayList<>();
                float start, textWidth;
                int idx;
                for (String word: query.split(" ")) {
                    if (word.isEmpty())
                        continue;
                    textWidth = HeadlineLayout.paint.measureText(word);
                    if (emitter.isDisposed())
                        break;
                    idx = 0;
                    for (;;) {
                        idx = hl.text.toLowerCase().indexOf(word.toLowerCase(), idx);
                        if (idx == -1)
                            break;
                        if (emitter.isDisposed())
                            break;
                        // Example: a prefix measuring 40, hl.textWidth 0.5 and line left 100 give
                        // left 120, and a word measuring 30 ends at 135. Each match adds a rect on
                        // every line bound.
                        start = HeadlineLayout.paint.measureText(hl.text, 0, idx);
                        for (Rect r: hl.lineBounds) {
                            RectF rf = new RectF();
                            rf.left = start * hl.textWidth + r.left;
                            rf.top = r.top;
                            rf.bottom = r.bottom;
                            rf.right = rf.left + textWidth * hl.textWidth;
                            lineResults.add(rf);
                        }
                        // Advancing by one also finds overlapping matches: "aa" in "aaa" matches
                        // at 0 and 1.
                        idx++;
                    }
                }
                result.addAll(lineResults);
            }
		}

		if (emitter.isDisposed())
			return;
		synchronized (host.highlights) {
			host.highlights.put(cacheKey, result);
		}
		emitter.a();
	}
}
