package com.evsanor.pressreader.android.newspaperview;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import app.article.HeadlineLayout;

/**
 * Starts a new entry of the page's word index for each word element, with the word's text.
 */
public class WordStartListener implements StartElementListener {
	public final AuthorizationActivity host;
	public final List<HeadlineLayout> cache;

	public WordStartListener(AuthorizationActivity host, List<HeadlineLayout> cache) {
		this.host = host;
		this.cache = cache;
	}

	@Override
	public void start(Attributes attributes) {
		cache.add(new HeadlineLayout(attributes.getValue("text")));
	}
}
