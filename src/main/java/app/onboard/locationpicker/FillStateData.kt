/*
 * Builds the state picker list the same way the country list is built: it filters by a
 * case-insensitive name prefix, files each state under its upper-cased first letter or #, and
 * emits each title row followed by its states.
 */
package app.onboard.locationpicker

import app.location.LocationPickerItem
import com.brirevio.nomad.mobile.android.domain.model.AreaStateModel
import java.util.Locale
import java.util.regex.Pattern

fun fillStateData(originalStateItems: List<AreaStateModel>, searchText: String?): List<LocationPickerItem> {
    val listItems = arrayListOf<LocationPickerItem>()
    val mapItems = mutableMapOf<String, MutableList<LocationPickerItem>>()

    // Item type 1 is an entry row, type 0 is a section title
    originalStateItems.forEach { state ->
        if (searchText == null || state.state?.startsWith(searchText, true) == true) {
            var title = state.state?.get(0).toString().uppercase(Locale.ENGLISH)
            // Entries not starting with a Latin letter are grouped under "#"
            if (!Pattern.matches("[A-Z]", title)) {
                title = "#"
            }
            if (!mapItems.containsKey(title)) {
                val items = mutableListOf(LocationPickerItem(1, state))
                mapItems[title] = items
            } else {
                mapItems[title]?.add(LocationPickerItem(1, state))
            }
        }
    }
    mapItems.keys.forEach {
            continent ->
        listItems.add(LocationPickerItem(0, continent))
        mapItems[continent]?.let {
            listItems.addAll(it)
        }
    }
    return listItems
}
