package com.evsanor.pressreader.android.localstore;

/**
 * How a list of publications is laid out.
 */
public enum ViewMode {
    Grid,
    List
}
