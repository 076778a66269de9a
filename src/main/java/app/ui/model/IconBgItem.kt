/*
 * Holds an icon background string with a mutable selection flag.
 */
package app.ui.model

data class IconBgItem(val iconBg: String, var isSelect: Boolean) {
    override fun toString(): String {
        return "IconBgItem(iconBg=$iconBg, isSelect=$isSelect)"
    }
}
