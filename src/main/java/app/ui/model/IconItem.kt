/*
 * Pairs an icon URL with a mutable selection flag.
 */
package app.ui.model

data class IconItem(val iconUrl: String, var isSelect: Boolean) {
    override fun toString(): String {
        return "IconItem(iconUrl=$iconUrl, isSelect=$isSelect)"
    }
}
