/*
 * Groups countries into a flat picker list where each section title row is followed by the country
 * rows filed under it. When search text is given, only countries whose name starts with it are
 * kept.
 */
package app.onboard.locationpicker

import app.location.LocationPickerItem
import com.brirevio.nomad.mobile.android.domain.model.AreaCountryModel
import java.util.Locale
import java.util.regex.Pattern

fun fillCountryData(countries: List<AreaCountryModel>, searchText: String?): List<LocationPickerItem> {
    val listItems = arrayListOf<LocationPickerItem>()
    val mapItems = mutableMapOf<String, MutableList<LocationPickerItem>>()

    // Item type 1 is an entry row, type 0 is a section title
    countries.forEach { country ->
        if (searchText == null || country.country?.startsWith(searchText, true) == true) {
            // A null country name gives the text NULL here, which the check below files under #.
            var title = country.country?.get(0).toString().uppercase(Locale.ENGLISH)
            // Entries not starting with a Latin letter are grouped under "#"
            if (!Pattern.matches("[A-Z]", title)) {
                title = "#"
            }
            if (!mapItems.containsKey(title)) {
                val items = mutableListOf(LocationPickerItem(1, country))
                mapItems[title] = items
            } else {
                mapItems[title]?.add(LocationPickerItem(1, country))
            }
        }
    }
    // The map keeps insertion order, so Brazil, Albania, Angola gives B, Brazil, A, Albania,
    // Angola.
    mapItems.keys.forEach {  continent ->
        listItems.add(LocationPickerItem(0, continent))
        mapItems[continent]?.let {
            listItems.addAll(it)
        }
    }
    return listItems
}
