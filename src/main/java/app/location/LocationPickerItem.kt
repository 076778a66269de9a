/*
 * Holds one location picker entry: an integer item type and untyped data.
 */
package app.location

data class LocationPickerItem(val itemType: Int, val data: Any?)
