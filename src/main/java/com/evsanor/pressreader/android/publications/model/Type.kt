package com.evsanor.pressreader.android.publications.model

/**
 * What a hub section shows. The JSON configurations name these constants as they are written.
 */
enum class Type {
    All,
    Recommended,
    HotSpot,
    CommonFilterButtons,
    Categories,
    CategoryButtons,
    MyPublications,
    MyDownloaded,
    LinkedServices,
    TopMagazines,
    TopNewspapers,
    RecentlyRead,
    LatestIssues,
    Books,
}
