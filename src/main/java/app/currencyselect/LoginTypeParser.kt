/*
 * Reads the login types listed in an API error's JSON data and returns them with a capital first
 * letter. It returns null when there is no list, when the list is empty, or when any entry is
 * email.
 */
package app.currencyselect

import app.error.ActionResult
import java.util.Locale
import org.json.JSONObject

internal class LoginTypeParser {
    fun parseExistsLoginTypes(exception: ActionResult.ApiErrorException): List<String>? {
        // Null data gives a null object and so a null result. Data that is not valid JSON makes
        // JSONObject throw.
        val json = exception.data?.let { JSONObject(it) }
        val login_types = json?.optJSONArray("exists_login_types")
        if (login_types != null) {
            // The insertion-ordered set drops repeats, so ["google","Apple","google"] yields
            // ["Google","Apple"].
            var li = mutableSetOf<String>()
            for (index in 0..login_types.length() - 1) {
                var current = login_types.get(index).toString()

                // An "email" entry in any case ends parsing with null, even if other types were
                // already collected.
                if (current.lowercase() == "email") {
                    return null
                }

                // Capitalize first letter
                if (current.isNotEmpty()) {
                    current = current.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    }
                }

                li.add(current)

            }
            if (li.isNotEmpty()) {
                return li.toList()
            }
        }

        return null
    }
}
