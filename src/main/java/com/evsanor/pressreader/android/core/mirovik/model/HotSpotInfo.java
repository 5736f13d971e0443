package com.evsanor.pressreader.android.core.mirovik.model;

/**
 * A hotspot (a place that gives free reading) as a search result carries it.
 */
public class HotSpotInfo {
    public String id;
    public String name;
}
