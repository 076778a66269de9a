/*
 * Holds one promo list entry: item type, optional payload, selection flag.
 */
package app.promo

data class AddPromoItem(val itemType: Int, val data: Any? = null, val isSelect: Boolean = false)
