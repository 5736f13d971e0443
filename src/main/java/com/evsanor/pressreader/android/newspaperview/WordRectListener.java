package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import app.article.Bounds;
import app.article.HeadlineLayout;

/**
 * Adds a rect of the current word's line to the last entry of the word index, and sets the entry's
 * factor from measured text width to page units (the rect's width over the measured text).
 */
public class WordRectListener implements StartElementListener {
	public final AuthorizationActivity host;
	public final List<HeadlineLayout> cache;

	public WordRectListener(AuthorizationActivity host, List<HeadlineLayout> cache) {
		this.host = host;
		this.cache = cache;
	}

	@Override
	public void start(Attributes attributes) {
		if (cache.isEmpty())
			return;
		HeadlineLayout word = cache.get(cache.size() - 1);
		Rect rect = new Bounds(attributes.getValue("x"), attributes.getValue("y"),
				attributes.getValue("width"), attributes.getValue("height")).toRect();
		word.lineBounds.add(rect);
		float measured = HeadlineLayout.paint.measureText(word.text);
		if (measured > 0)
			word.textWidth = rect.width() / measured;
	}
}
