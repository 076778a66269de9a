package analytics

import app.analytics.BundleBuilder

/** Parameters of the bookmarks screen's view event; the link name is left out when null. */
class BookmarkViewParams(private val linkName: String?) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        linkName?.let { name -> it.put("link_name", name) }
        it.put("category", "Travel")
    }
}
