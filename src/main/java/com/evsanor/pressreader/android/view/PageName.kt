package com.evsanor.pressreader.android.view

/**
 * The app pages that can show web content from the partner site; [value] is the page's name in
 * the content's address.
 */
enum class PageName(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    LIBRARY("library"),
    ORDER("order"),
    PAGE_0("page0"),
    PAGE_N1("pagen1"),
}
