package analytics

import app.analytics.BundleBuilder

/** Parameters of a click on the bookmarks screen; the link name is left out when null. */
class BookmarkClickParams(private val linkName: String?, private val clickTarget: String) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        linkName?.let { name -> it.put("link_name", name) }
        it.put("target", clickTarget)
        it.put("action", "click")
        it.put("category", "Travel")
    }
}
