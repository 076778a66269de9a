/*
 * Pairs an integer item type with untyped data and extra data.
 */
package app.search.model

data class SearchItem(val itemType: Int, val data: Any?, val extraData: Any?)
