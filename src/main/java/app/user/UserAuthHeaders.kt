/*
 * Turns the user's b() result into an Authorization header value. a_3 gives Bearer, b_2 gives
 * Basic from a, and anything else gives an empty string.
 */
package app.user

import okhttp3.Credentials
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.a_2

internal fun User.authorizationHeader(): String = when (val authentication = b()) {
    is a_2.a_3 -> "Bearer ${authentication.a}"
    is a_2.b_2 -> Credentials.basic(a, authentication.a)
    else -> ""
}
