package app.email

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R

/**
 * Checks the form of an e-mail address before it is sent. [validate] and [sanitize] return the
 * message to show, or null for a well-formed address.
 */
class EmailSanitizer {
    companion object {
        private val EMAIL = Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""")

        @JvmStatic
        fun validate(email: String?): String? =
            if (email != null && EMAIL.matches(email.trim())) null else getString(R.string.email_invalid)

        @JvmStatic
        fun sanitize(email: String?): String? = validate(email)
    }
}
