package com.evsanor.pressreader.android.publications.adapter

/**
 * The layout an article card is drawn with (ArticleItem.viewMode); Default lets the holder pick
 * its usual card, other values are the width the layout step gave the card.
 */
object ArticleViewMode {
    const val Default = 0
}
